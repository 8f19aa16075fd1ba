/*
 * Shows the child categories of one category in a vertical list, above a horizontal strip of that
 * category's best-selling events. getInstance stores the title and category id as arguments, and
 * onCreate reads them back. onViewCreated fills the list from the local Realm store. Each onResume
 * sends analytics and starts a network search, and mBestSellersCallback fills the strip from the
 * result. Analytics fire only when the fragment is both visible and resumed, so both onResume and
 * setUserVisibleHint try to send them.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class SearchSubCategoriesFragment extends ResultsFragment {

    private final static String EXTRA_TITLE = "EXTRA_TITLE";
    private final static String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    @BindView(R.id.recyclerView_bestsellers)
    RecyclerView mBestsellersRecycler;
    @BindView(R.id.subcategories_textview_title)
    TextView mSubCategoriesTitle;
    @BindView(R.id.subcategories_textview_bestsellers)
    TextView mTextBestsellers;

    private String mTitle;
    private String mCategoryId;
    private MultiAdapter mBestSellersAdapter;

    /**
     * The title may be null; onViewCreated then leaves the action bar title and heading unchanged.
     * The category id must match a category stored in Realm, because onViewCreated walks that
     * category's children without a null check.
     */
    public static SearchSubCategoriesFragment getInstance(@Nullable final String title,
                                                          @NonNull final String categoryId) {
        final SearchSubCategoriesFragment fragment = new SearchSubCategoriesFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_subcategories;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without getInstance; in that case
        // both fields stay null.
        if (getArguments() != null) {
            mTitle = getArguments().getString(EXTRA_TITLE);
            mCategoryId = getArguments().getString(EXTRA_CATEGORY_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTitle != null) {
            getParentActivity().setActionBarTitle(mTitle);
            mSubCategoriesTitle.setText(mTitle);
        }
        // The bestsellers header stays hidden until the callback has added at least one event.
        mTextBestsellers.setVisibility(View.GONE);
        mBestSellersAdapter = new MultiAdapter(mBestsellersRecycler, MultiAdapter.HORIZONTAL, this);
        mBestsellersRecycler.setAdapter(mBestSellersAdapter);
        // getAdapter builds a new adapter on every call. This local instance is the one attached
        // to mRecycler, and later calls to getAdapter do not return it.
        final MultiAdapter adapter = getAdapter();
        final RealmEventCategory parentCategory = RealmGuardian.getEventCategory(mRealm, mCategoryId);
        for (RealmEventCategory category : parentCategory.getChildren()) {
            adapter.add(category);
        }
        // Sorting runs once, after all children are added, rather than after each insert.
        adapter.sort();
        mRecycler.setAdapter(adapter);
        mBestsellersRecycler.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalytics();
        // Data reloads on every resume, so coming back to this screen refetches the bestsellers.
        loadData();
    }

    @Override
    protected void loadData() {
        setLoading(false);
        setLoading(1);
        // The search is limited to this single category id and ordered best sellers first; the
        // response goes to mBestSellersCallback.
        final SearchMethodParameters parameters = new SearchMethodParameters();
        final List<String> categories = new ArrayList<>();
        categories.add(mCategoryId);
        parameters.setCategories(categories);
        parameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
        NetworkManager.INSTANCE.searchEvents(parameters, mBestSellersCallback);
    }

    /**
     * Pager visibility changes also try to send analytics, but sendAnalytics only fires when the
     * fragment is also resumed at that moment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendAnalytics();
    }

    @Override
    protected MultiAdapter getAdapter() {
        return new MultiAdapter(mRecycler, MultiAdapter.VERTICAL, this);
    }

    @OnClick(R.id.subcategories_textview_bestsellers)
    void onBestSellersClick() {
        // Unlike loadData, these parameters set no category, so the opened list is not limited to
        // this category.
        final SearchMethodParameters parameters = new SearchMethodParameters();
        parameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
        setContentFragment(ResultsFragment.getInstance(getString(R.string.home_bestSales_title), false, parameters));
    }

    /********* Utils *********/
    private void sendAnalytics() {
        if (getUserVisibleHint() && isResumed()) {
            AnalyticsFacade.INSTANCE.homeCategoriesDisplayed();
        }
    }

    /********* Callbacks *********/
    private ITaskCallback<TickLiveSearchResponse> mBestSellersCallback = new ITaskCallback<TickLiveSearchResponse>() {

        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            // Responses that arrive while the fragment is not resumed are dropped without touching
            // the views.
            if (!isResumed()) {
                return;
            }

            // Balances the setLoading(1) made in loadData.
            setLoading(-1);

            // A null result leaves the previous strip as it was. A result whose event list is null
            // clears the strip and hides the header.
            if (response.getResult() != null) {
                mBestSellersAdapter.clear();
                if (response.getResult().getEventList() != null) {
                    for (RealmEvent event : response.getResult().getEventList()) {
                        mBestSellersAdapter.add(event);
                    }
                }
                // For example, 0 events gives GONE and 5 events gives VISIBLE.
                mTextBestsellers.setVisibility(mBestSellersAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mBestSellersAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!isResumed()) {
                return;
            }

            // Failure and authentication errors get the same handling: loading is cleared and a
            // network error toast is shown.
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };
}
