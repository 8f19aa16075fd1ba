/*
 * Lists events from the general event search, keeping only subscriber events or only promotional
 * ones depending on the useFnacRules boolean resource. Each load sends three page searches through
 * one shared callback. mPendingRequests counts the answers, and mIsLoading stays set until all
 * three have come back, which blocks both scrolling and refresh from starting another load. The
 * list, layout manager, adapter and swipe layout come from BaseEventListFragment, and
 * getDisplayedEvents hands it the collected events.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class HomeMembersFragment extends BaseEventListFragment {

    /**
     * First of the three pages requested by loadData. The scroll listener adds one per load while
     * the value is below 100.
     */
    private int mCurrentPage = 0;
    private boolean mIsLoading = false;
    /**
     * Answers still expected for the current load. loadData sets it to 3, and every callback
     * outcome decrements it.
     */
    private int mPendingRequests = 0;
    /**
     * Null from the start of a load until its first successful answer; each successful answer
     * appends to it.
     */
    private List<RealmEvent> mListEvents = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_members;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData();
        // No next-page flag is checked here, so paging stops only at the 100-page cap.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mAdapter != null) {
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    boolean canScrollVertically = recyclerView.canScrollVertically(1);
                    // Load the next pages once the bottom of the list is reached
                    if (!canScrollVertically && firstVisibleItem != 0 && mCurrentPage < 100 && !mIsLoading){
                        mCurrentPage++;
                        loadData();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendAnalytics();
    }

    @Override
    protected List<RealmEvent> getDisplayedEvents() {
        return mListEvents;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onEventClick(RealmEvent event, String source) {
        getParentActivity().onEventClick(event, "home");
    }

    /**
     * Shared by the three searches of a load, so events are appended in the order the answers
     * arrive.
     */
    private ITaskCallback<TickLiveSearchResponse> mSearchMembersCallback = new ITaskCallback<TickLiveSearchResponse>() {

        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            // Counted first, so even when the view is gone and the method returns early,
            // mIsLoading can still clear.
            onRequestDone();
            if (getView() == null)
                return;
            mSwipeRefreshLayout.setRefreshing(false);

            // loadData nulls the list, so the first answer of a load starts a fresh list and later
            // answers extend it.
            if (mListEvents == null)
                mListEvents = new ArrayList<>();

            if (response != null && response.getResult() != null) {
                List<RealmEvent> list = new ArrayList<>();
                for (RealmEvent event : response.getResult().getEventList()) {
                    // The filtering rule is read from a boolean resource for each event.
                    if (showEvent(event, getResources().getBoolean(R.bool.useFnacRules)))
                        list.add(event);
                }
                mListEvents.addAll(list);
            }

            refreshUi();
        }

        @Override
        public void onFailure(Throwable t) {
            onRequestDone();
            // Gives UI feedback only while resumed. The pending count is lowered either way, so
            // loading can resume.
            if (isResumed()) {
                mSwipeRefreshLayout.setRefreshing(false);
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onAuthenticationError() {
            onRequestDone();
        }
    };

    private void onRequestDone() {
        // Pre-decrement. With 3 pending, the third answer brings the count to 0 and clears
        // mIsLoading; the <= check also covers extra answers.
        if (--mPendingRequests <= 0)
            mIsLoading = false;
    }

    /**
     * Unless a load is pending, one call sends three separate searches, for pages mCurrentPage to mCurrentPage + 2. For
     * example, page 4 requests pages 4, 5 and 6.
     */
    private void loadData() {
        if (mIsLoading)
            return;
        mIsLoading = true;
        // Must match the three searches sent by the loop below, or mIsLoading clears too early or
        // too late.
        mPendingRequests = 3;
        mSwipeRefreshLayout.setRefreshing(true);

        // Drops the previous list so the results of this load replace it instead of adding to it.
        mListEvents = null;

        for (int i = mCurrentPage; i < mCurrentPage +3; i++) {
            SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
            // The location is read for each page. Without a location, the search carries no
            // location or radius.
            Location userLocation = UserLocationUtils.getUserLocation(getActivity());
            if (userLocation != null) {
                searchMethodParameters.setUserLocation(userLocation);
                searchMethodParameters.setSearchRadius(SearchMethodParameters.DISTANCE_DEFAULT);
            }
            searchMethodParameters.setPage(i);
            NetworkManager.INSTANCE.searchEvents(searchMethodParameters, mSearchMembersCallback);
        }
    }

    private void sendAnalytics() {
        if (getUserVisibleHint() && isResumed())
            AnalyticsFacade.INSTANCE.homeSubscribersDisplayed();
    }

    /**
     * With the rule on, keeps subscriber events; otherwise keeps promotional events.
     */
    private boolean showEvent(RealmEvent event, boolean isUseFNACRule) {
        boolean addEvent;
        if (isUseFNACRule) {
            addEvent = event.isForSubscribers();
        } else {
            addEvent = event.isPromo();
        }
        return addEvent;
    }
}
