/*
 * Shows the events the user viewed before. loadData reads up to MAX_HISTORY_SIZE history entries
 * from Realm, sends their event ids as one search request, and the callback passes the returned
 * events to setEvents. setEvents puts them in history order and refreshes through the base class,
 * whose getDisplayedEvents reads mEvents. Pull-to-refresh repeats the whole load, and onResume
 * re-applies the current list against the stored history.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmHistoryEntry;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryFragment extends BaseEventListFragment {
    /**
     * Cap passed to getHistory in both loadData and setEvents, so the search and the sort see the
     * same entries.
     */
    private static final int MAX_HISTORY_SIZE = 100;
    /**
     * Starts as an empty list so getDisplayedEvents and onResume have something before the first
     * response.
     */
    private List<RealmEvent> mEvents = new ArrayList<>();
    private ITaskCallback<TickLiveSearchResponse> mSearchHistoryCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            HistoryFragment.this.mSwipeRefreshLayout.setRefreshing(false);
            HistoryFragment.this.setEvents(response.getResult().getEventList());
        }

        // A failure is reported only while the fragment is resumed. Otherwise the spinner is left
        // untouched.
        @Override
        public void onFailure(Throwable t) {
            if (HistoryFragment.this.isResumed()) {
                HistoryFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                UiUtils.toast(HistoryFragment.this.getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onAuthenticationError() {
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(R.string.history_title);
        AnalyticsFacade.INSTANCE.historyDisplayed();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sorts against the history as it now stands and redraws.
        setEvents(this.mEvents);
    }

    @Override
    protected List<RealmEvent> getDisplayedEvents() {
        return this.mEvents;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onEventClick(RealmEvent realmEvent, String origin) {
        // The given origin is not forwarded. Clicks from this list always report "history".
        getParentActivity().onEventClick(realmEvent, "history");
        AnalyticsFacade.INSTANCE.onEventHistoryClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    private void setEvents(List<RealmEvent> events) {
        this.mEvents = events;
        // A null list skips the sort but still reaches refreshUi. A closed Realm skips it too,
        // because getHistory reads from it.
        if (this.mEvents != null && !this.mRealm.isClosed()) {
            List<RealmHistoryEntry> history = RealmGuardian.getHistory(this.mRealm, MAX_HISTORY_SIZE);
            final List<String> historyCodes = new ArrayList<>();
            for (RealmHistoryEntry historyEntry : history) {
                historyCodes.add(historyEntry.getEventId());
            }
            // Keep the events in the same order as the history entries
            Collections.sort(this.mEvents, new Comparator<RealmEvent>() {
                @Override
                public int compare(RealmEvent event1, RealmEvent event2) {
                    // The sort keys are positions in the history order. With history [A, B, C] and
                    // events [C, A], the keys are 2 and 0, giving [A, C]. An id missing from the
                    // history maps to -1 and sorts first. Keys stay below 100, so the subtraction
                    // cannot overflow.
                    return historyCodes.indexOf(event1.getId()) - historyCodes.indexOf(event2.getId());
                }
            });
        }
        refreshUi();
    }

    private void loadData() {
        List<RealmHistoryEntry> history = RealmGuardian.getHistory(this.mRealm, MAX_HISTORY_SIZE);
        List<String> codes = new ArrayList<>();
        for (RealmHistoryEntry historyEntry : history) {
            codes.add(historyEntry.getEventId());
        }
        // With no history, no request is sent. The spinner stops and mEvents keeps its current
        // content.
        if (codes.isEmpty()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.mSwipeRefreshLayout.setRefreshing(true);
        SearchMethodParameters parameters = new SearchMethodParameters();
        parameters.setEventCodes(codes);
        NetworkManager.INSTANCE.searchEvents(parameters, this.mSearchHistoryCallback);
    }
}
