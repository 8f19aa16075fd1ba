/*
 * Shows event categories from the local Realm store in a vertical list. It asks the network for
 * fresh categories when the view is created and, if the subclass allows it, on pull-to-refresh.
 * The Realm query results are observed, and each change makes the adapter reload and switches
 * between the list and the empty view. The network callback only ends the loading state, and the
 * rows always come from the Realm query. Subclasses supply the adapter and choose whether
 * pull-to-refresh is allowed.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.EventCategoriesEventsAdapter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public abstract class BaseCategoriesFragment extends BaseFragment
        implements RealmChangeListener<RealmResults<RealmEventCategory>> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.recyclerEmptyView)
    View mRecyclerEmptyView;

    private EventCategoriesEventsAdapter mAdapter;
    private RealmResults<RealmEventCategory> mListCategories;

    /**
     * Every outcome ends the loading state, but only while the fragment is resumed, so a reply
     * arriving after a pause leaves the UI alone. The response itself is never read here.
     */
    private ITaskCallback<TickLiveResponse> mEventsCategoriesLoadingCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse result) {
            if (isResumed()) {
                setLoading(false);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (isResumed()) {
                setLoading(false);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (isResumed()) {
                setLoading(false);
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The swipe layout is inherited and may be missing from the layout, hence the null check.
        // Whether a pull is honoured depends on the subclass's isSwipeRefreshLayoutEnabled.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isSwipeRefreshLayoutEnabled());
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadCategories();
                }
            });
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //force cells to expand to the full width
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so this RecyclerView does not coordinate its scrolling
        // with a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);

        // The query results are live, and registering this fragment routes every later change in
        // the categories to onChange.
        mListCategories = RealmGuardian.getEventsCategories(mRealm);
        //noinspection ConstantConditions
        mListCategories.addChangeListener(this);
        mAdapter = getEventCategoriesAdapter(mListCategories);
        mRecyclerView.setAdapter(mAdapter);
        // The list opens scrolled to the position the adapter reports for its first expanded
        // category.
        mRecyclerView.scrollToPosition(mAdapter.getFirstExpandedCategoryPosition());

        // Change animations are turned off so that rows redrawn by updateData do not cross-fade.
        // Other animator types are left untouched.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Stored categories show at once, while the request runs in the background.
        // updateUiVisibility then picks the list or the empty view from what Realm already holds.
        loadCategories();
        updateUiVisibility();
    }

    @Override
    public void onDestroyView() {
        //noinspection ConstantConditions
        mListCategories.removeChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onChange(@NonNull RealmResults<RealmEventCategory> element) {
        mAdapter.updateData();
        updateUiVisibility();
    }

    /**
     * Delegates to the adapter, so it works only after onViewCreated has created mAdapter. Called
     * earlier, it throws NullPointerException.
     */
    public String getFirstSelectedSubItem() {
        return mAdapter.getFirstSelectedSubItem();
    }

    /**
     * Each call builds a fresh request holding only the categories call and runs it against this
     * fragment's Realm. The loading state set here is cleared by any of the three callback
     * branches, provided the fragment is resumed.
     */
    private void loadCategories() {
        setLoading(true);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mEventsCategoriesLoadingCallback);
    }

    /**
     * Exactly one of the list and the empty view is visible. A count of zero shows the empty view.
     */
    private void updateUiVisibility() {
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_categories;
    }

    /**
     * Subclasses return false to keep pull-to-refresh disabled.
     */
    protected abstract boolean isSwipeRefreshLayoutEnabled();

    /**
     * Called once per onViewCreated with the live category results. The adapter returned becomes
     * mAdapter.
     */
    protected abstract EventCategoriesEventsAdapter getEventCategoriesAdapter(List<RealmEventCategory> listCategories);

}
