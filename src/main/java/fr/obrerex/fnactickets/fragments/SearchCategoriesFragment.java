/*
 * Lists event categories fetched from the tick&live service each time the fragment resumes.
 * onViewCreated builds the adapter on the recycler view. onResume calls loadData, which starts a
 * request batch, adds the categories call and executes it with mRealm. mCategoriesCallback walks
 * the batch's responses and fills and sorts the adapter from a successful categories result.
 * Otherwise it shows a network error toast.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventsCategoriesResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;

/**
 * Fragment which can display Categories to search
 */
public class SearchCategoriesFragment extends BaseFragment implements IHomeFragment, IMenuFragment {

    @BindView(R.id.searchview_placeholder)
    TextView mSearchPlaceholder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MultiAdapter mAdapter;

    /**
     * Handles the categories batch. Each method returns early unless the fragment is resumed, so
     * late replies do not touch the views.
     */
    private ITaskCallback<TickLiveResponse> mCategoriesCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse tickLiveResponse) {

            if (!isResumed()) {
                return;
            }

            setLoading(-1);

            // Make sure we have something to do
            if (tickLiveResponse != null) {
                // A batch can hold several responses; each is matched to its method through its
                // id.
                for (TickLiveCallResponse response : tickLiveResponse.getResponses()) {
                    TickLiveMethod method = TickLiveMethod.parseMethodId(response.getId());

                    // Handle error
                    if (!response.isSuccess()) {
                        // A failed call shows its own message. If no categories result is handled
                        // afterwards, the generic error toast at the end follows as well.
                        UiUtils.toast(getContext(), response.getErrorMessage());
                        continue;
                    }

                    // Handle events categories response
                    if (TickLiveMethod.EVENTS_CATEGORIES.equals(method) && response.isSuccess()) {
                        // Check result of {@link TickLiveMethod#EVENTS_CATEGORIES}
                        EventsCategoriesResponse result = (EventsCategoriesResponse) response.getResult();
                        // A null result falls through to the generic error toast.
                        if (result != null) {
                            // Get categories first
                            mAdapter.clear();
                            // The list is rebuilt on every load: cleared, then refilled.
                            for (RealmEventCategory category : result) {
                                // Skip excluded categories and categories without children
                                if (!category.getId().equals("79C") && !category.getId().equals("76S") && !category.getId().equals("9AD") && category.hasChildren()) {
                                    mAdapter.add(category);
                                }
                            }
                            // Sorted once after all adds; the return skips the error toast below.
                            mAdapter.sort();
                            return;
                        }

                    }
                }
            }

            // Display error message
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

        @Override
        public void onFailure(Throwable error) {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set search bar placeholder text
        mSearchPlaceholder.setText(R.string.themes_searchview_searchbar);

        // Add categories to recycler view
        mAdapter = new MultiAdapter(mRecyclerView, MultiAdapter.VERTICAL, this);
        // The adapter exists from here on, before onResume first triggers loadData and the
        // callback fills it.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load data each time the fragment is resumed
        loadData();
    }

    /**
     * Load categories from tick&live
     */
    private void loadData() {
        // Clean old queries
        setLoading(false);

        // Call webService to display categories
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        setLoading(1);
        // The categories call must be added to the request before it is executed.
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(request);
        // Runs the batch with mRealm and reports back through mCategoriesCallback.
        NetworkManager.INSTANCE.executeWSRequest(request, mRealm, mCategoriesCallback);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain both searchview_placeholder and recyclerView.
        return R.layout.fragment_search_categories;
    }

}
