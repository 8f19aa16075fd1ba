/*
 * Runs the home screen as a vertical list of configurable sections and fills each section from its
 * own network request. On each resume, onRefresh walks DataContainer's sorted sections and sends
 * each section id to loadFavorites, loadTickets or loadEvents. Each request goes through
 * NetworkManager to a HomeWsCallback subclass, which holds the section to fill, hands the items to
 * the shared adapter and sends failures to notifyRequestError. Favorites take two round trips: one
 * for the ids, then an event search for them. The "show more" actions turn a section into search
 * parameters and open a ResultsFragment.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.HomePageRecyclerAdapter;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.interfaces.IHomePageRecyclerListener;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.HomeSection;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fragment acts as the adapter's listeners, as the menu and home actions target, and as the
 * pull-to-refresh listener, so all user actions and reloads arrive here.
 */
public class HomeFragment extends BaseFragment implements IHomeFragment, IMenuFragment, IHomePageRecyclerListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by HomeFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.home_custom_content)
    protected RecyclerView mHomePageContentRecyclerView;

    /**
     * Created in onViewCreated and shared by every callback, and each callback writes only the
     * section it was built with.
     */
    private HomePageRecyclerAdapter mHomePageContentAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The swipe layout is inherited, so refresh is only wired when that field is set.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        // The fragment is passed for both adapter constructor arguments, so adapter events come
        // back to this class.
        this.mHomePageContentAdapter = new HomePageRecyclerAdapter(this, this);
        this.mHomePageContentRecyclerView.setAdapter(mHomePageContentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setInitialPrefetchItemCount(4);
        this.mHomePageContentRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every section each time the fragment returns to the foreground, so changes made
        // in HomeConfigurationFragment or elsewhere show up without a manual refresh.
        onRefresh();
    }

    @Override
    public void onSearchAction() {
        onSearchClick();
    }

    @Override
    public void onEditHomeAction() {
        setContentFragment(new HomeConfigurationFragment());
    }

    @Override
    public void onShowMoreEventsAction(HomeSection section) {
        // Maps the section id to a results title, search parameters and a flag for sending the GPS
        // position. For example, HOME_SECTION_CATEGORY with query "x" searches categories ["x"],
        // plus location when DataContainer has a GPS fix. Bookings opens MyTicketsFragment and
        // leaves parameters null. Ids with no case, such as favorites or recent, do nothing.
        String title = null;
        boolean requestLocation = false;
        SearchMethodParameters parameters = null;
        switch (section.getId()) {
            case "HOME_SECTION_BOOKINGS": {
                //Show my bookings
                setContentFragment(new MyTicketsFragment());
            }
            break;
            case "HOME_SECTION_NEARBY": {
                title = getString(R.string.home_nextTo_title);
                parameters = new SearchMethodParameters();
                requestLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case "HOME_SECTION_NEW": {
                title = getString(R.string.home_news_title);
                parameters = new SearchMethodParameters();
                parameters.setSortingRule(SearchMethodParameters.SortingRule.NEWS_DESC);
                requestLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case "HOME_SECTION_BEST_SALES": {
                title = getString(R.string.home_bestSales_title);
                parameters = new SearchMethodParameters();
                parameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
            }
            break;
            case "HOME_SECTION_SEARCH": {
                title = section.getCustomLabel();
                parameters = new SearchMethodParameters();
                parameters.setQueryText(section.getSearchQueryParameters());
                requestLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case "HOME_SECTION_ARTIST": {
                title = section.getCustomLabel();
                parameters = new SearchMethodParameters();
                parameters.setArtistCode(section.getSearchQueryParameters());
                requestLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            // Venue searches, like best sales, never attach the user's location.
            case "HOME_SECTION_VENUE": {
                title = section.getCustomLabel();
                parameters = new SearchMethodParameters();
                parameters.setVenueCode(section.getSearchQueryParameters());
            }
            break;
            case "HOME_SECTION_CATEGORY": {
                title = section.getCustomLabel();
                parameters = new SearchMethodParameters();
                parameters.setCategories(Collections.singletonList(section.getSearchQueryParameters()));
                requestLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
        }
        // A null value here means no results screen is opened, as for bookings or an unmatched id.
        if (parameters != null) {
            if (requestLocation) {
                //Requestion location
                parameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                parameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
            }
            setContentFragment(ResultsFragment.getInstance(title, true, parameters));
        }
    }

    @Override
    public void onFavoritesChanged(@NonNull String eventId, boolean added) {
        super.onFavoritesChanged(eventId, added);
        //Refresh favorites
        loadFavorites();
    }

    @Override
    public void onRefresh() {
        // Resets the loading state before this pass starts its own requests.
        setLoading(false);
        // Sections are loaded in their sorted order, but each request is independent, so responses
        // can arrive in any order. Ids with no case here, or sections that loadEvents skips, get
        // no request.
        for (HomeSection section : DataContainer.INSTANCE.getSortedHomeSections()) {
            switch (section.getId()) {
                case "HOME_SECTION_FAVORITES": {
                    loadFavorites();
                }
                break;
                case "HOME_SECTION_BOOKINGS": {
                    loadTickets(section);
                }
                break;
                case "HOME_SECTION_NEARBY":
                case "HOME_SECTION_BEST_SALES":
                case "HOME_SECTION_NEW":
                case "HOME_SECTION_RECENT": {
                    loadEvents(section);
                }
                break;
                case "HOME_SECTION_ARTIST":
                case "HOME_SECTION_CATEGORY":
                case "HOME_SECTION_VENUE":
                case "HOME_SECTION_SEARCH": {
                    loadEvents(section, section.getSearchQueryParameters());
                }
                break;
            }
        }
    }

    /**
     * First stage of the favorites load: fetches the favorite event ids, and
     * GetFavoritesIdsCallback then starts the second search for the events themselves.
     */
    private void loadFavorites() {
        //Show loading
        setLoading(1);
        //Build requests
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        //Add favorites -> Get favorites events ids
        NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(tickLiveRequest);
        //Execute request
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mRealm, new GetFavoritesIdsCallback());
    }

    /**
     * Fetches the user's transactions and fills the given bookings section with the ticket items
     * taken from them.
     */
    private void loadTickets(HomeSection section) {
        //Show loading
        setLoading(1);
        //Build requests
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        //Add transactions
        NetworkManager.INSTANCE.addTransactionsCall(tickLiveRequest);
        //Execute request
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mRealm, new HomeWsCallback<TickLiveResponse>(section) {
            @Override
            public void onSuccess(TickLiveResponse result) {
                // Responses that arrive after the fragment has left the resumed state are dropped
                // before they touch the loading state or the adapter.
                if (!isResumed()) {
                    //Ignore
                    return;
                }
                //Hide loading
                setLoading(-1);
                if (result.getResponse() != null) {
                    TickLiveCallResponse callResponse = result.getResponse();
                    // The response is only used when its id parses as the transaction method. For
                    // any other method the loading state has still been lowered, but the adapter
                    // is not changed.
                    TickLiveMethod method = TickLiveMethod.parseMethodId(callResponse.getId());
                    if (TickLiveMethod.TRANSACTION.equals(method)) {
                        //Convert result
                        List<MultiAdapter.Item> tickets = RealmTicket.filterTickets((List<MultiAdapter.Item>) callResponse.getResult(), MultiAdapter.Item.class);
                        //Set section items
                        mHomePageContentAdapter.setSectionItems(mSection, tickets);
                    }
                }
            }
        });
    }

    /**
     * Overload for sections with a fixed query (nearby, best sales, new, recent), which need no
     * extra parameter.
     */
    private void loadEvents(HomeSection section) {
        loadEvents(section, null);
    }

    /**
     * Works in two steps: the string id becomes an int code, then that code picks the search
     * parameters. An unknown id leaves the code at -1, so no parameters are built and nothing is
     * sent. Nearby without GPS, recent with no history and search with an empty query also send
     * nothing. They do not raise the loading state and do not update the adapter.
     */
    private void loadEvents(HomeSection section, @Nullable String customQueryParam) {
        SearchMethodParameters parameters = null;
        HomeSearchWsCallback customWsCallback = null;
        boolean sendLocation = false;
        int homeSectionId = -1;
        switch (section.getId()) {
            case "HOME_SECTION_NEW": {
                homeSectionId = 1;
            }
            break;
            case "HOME_SECTION_BEST_SALES": {
                homeSectionId = 0;
            }
            break;
            case "HOME_SECTION_SEARCH": {
                homeSectionId = 7;
            }
            break;
            case "HOME_SECTION_NEARBY": {
                homeSectionId = 2;
            }
            break;
            case "HOME_SECTION_RECENT": {
                homeSectionId = 3;
            }
            break;
            case "HOME_SECTION_CATEGORY": {
                homeSectionId = 6;
            }
            break;
            case "HOME_SECTION_VENUE": {
                homeSectionId = 5;
            }
            break;
            case "HOME_SECTION_ARTIST": {
                homeSectionId = 4;
            }
            break;
        }
        // Codes: 0 best sales, 1 new, 2 nearby, 3 recent, 4 artist, 5 venue, 6 category, 7
        // free-text search.
        switch (homeSectionId) {
            case 0: {
                //BEST SALES
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
            }
            break;
            case 1: {
                //NEW SALES
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setSortingRule(SearchMethodParameters.SortingRule.NEWS_DESC);
                sendLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case 2: {
                //NEAR BY
                if (!DataContainer.INSTANCE.hasGPSLocation()) {
                    //There is no GPS
                    return;
                }
                //Set parameters
                parameters = new SearchMethodParameters();
                sendLocation = true;
            }
            break;
            case 3: {
                //RECENT
                final List<String> lastEventsSeen = DataContainer.INSTANCE.getLastEventsSeen();
                // No recently seen events means there is nothing to search for.
                if (lastEventsSeen.isEmpty()) {
                    //No data
                    return;
                }
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setEventCodes(lastEventsSeen);
                //Replace callback
                customWsCallback = new HomeSearchWsCallback(section) {
                    @Override
                    protected List<RealmEvent> sortEvents(@NonNull List<RealmEvent> events) {
                        // Keying by the index in lastEventsSeen makes the TreeMap return events in
                        // that list's order. For example, with lastEventsSeen [B, A] and results
                        // [A, B], the map becomes {0:B, 1:A} and the section shows [B, A]. Ids not
                        // in the list all get key -1, so only the last such event is kept.
                        final Map<Integer, RealmEvent> sortedMap = new TreeMap<>();
                        for (RealmEvent event : events) {
                            sortedMap.put(lastEventsSeen.indexOf(event.getId()), event);
                        }
                        return new ArrayList<>(sortedMap.values());
                    }
                };
            }
            break;
            case 4: {
                //ARTIST
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setArtistCode(customQueryParam);
                sendLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case 5: {
                //VENUE
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setVenueCode(customQueryParam);
            }
            break;
            case 6: {
                //CATEGORY
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setCategories(Collections.singletonList(customQueryParam));
                sendLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
            case 7: {
                //SEARCH
                if (TextUtils.isEmpty(customQueryParam)) {
                    //Nothing to do
                    break;
                }
                //Set parameters
                parameters = new SearchMethodParameters();
                parameters.setQueryText(customQueryParam);
                sendLocation = DataContainer.INSTANCE.hasGPSLocation();
            }
            break;
        }
        // Every path that should search has built parameters by now, and every skipped case has
        // returned or left them null.
        if (parameters != null) {
            if (sendLocation) {
                //Requestion location
                parameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                parameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
            }
            // Sections other than recent use the plain callback, which keeps the server's order.
            if (customWsCallback == null) {
                customWsCallback = new HomeSearchWsCallback(section);
            }
            //Show loading
            setLoading(1);
            //Send event search
            NetworkManager.INSTANCE.searchEvents(parameters, customWsCallback);
        }
    }

    /**
     * Shared failure handler for every request on this screen, dropped when the fragment is not
     * resumed. It resets the loading state with false rather than lowering it by one, then shows
     * the network error toast.
     */
    private void notifyRequestError() {
        if (!isResumed()) {
            //Ignore
            return;
        }
        //Hide loading
        setLoading(false);
        //Show network error
        UiUtils.toast(getContext(), R.string.common_network_error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_custom;
    }

    /**
     * Handles the first favorites stage. It is built with a null section because it never uses
     * mSection; it builds its own favorites HomeSection for the second search or for the empty
     * result.
     */
    private class GetFavoritesIdsCallback extends HomeWsCallback<TickLiveResponse> {

        private GetFavoritesIdsCallback() {
            super(null);
        }

        @Override
        public void onSuccess(TickLiveResponse result) {
            if (!isResumed()) {
                //Ignore
                return;
            }
            // setLoading(-1) runs whether or not a response is present.
            //Hide loading
            setLoading(-1);
            if (result.getResponse() != null) {
                TickLiveCallResponse callResponse = result.getResponse();
                // Only a GET_USER_FAVORITES response is handled; other method ids leave the
                // favorites section unchanged.
                TickLiveMethod method = TickLiveMethod.parseMethodId(callResponse.getId());
                if (TickLiveMethod.GET_USER_FAVORITES.equals(method)) {
                    List<String> eventsIds = new ArrayList<>();
                    // A null result leaves the id list empty, so the section is cleared below.
                    if (callResponse.getResult() != null) {
                        FavoritesConfiguration favoritesConfiguration = DataContainer.INSTANCE.getFavoritesConfiguration();
                        //Events
                        GetFavoritesMethodResponse favoritesResponse = (GetFavoritesMethodResponse) callResponse.getResult();
                        // Each returned event's id goes into the search list and into the local
                        // favorites configuration, which is then saved. This loop only adds ids
                        // and never removes them from the configuration.
                        for (RealmEvent event : favoritesResponse) {
                            //Add event id
                            eventsIds.add(event.getId());
                            //Add on favorites
                            favoritesConfiguration.addEventWithId(event.getId());
                        }
                        //Store offline
                        DataContainer.INSTANCE.setFavoritesConfiguration(favoritesConfiguration);
                    }
                    //Load favorite events
                    if (!eventsIds.isEmpty()) {
                        //Configure search parameters
                        SearchMethodParameters searchParameters = new SearchMethodParameters();
                        // The search is limited to the favorite ids, and the sorting rule is set
                        // to null so no sort order is requested.
                        searchParameters.setEventCodes(eventsIds);
                        searchParameters.setSortingRule(null);
                        //Show loading
                        setLoading(1);
                        //Send event search
                        NetworkManager.INSTANCE.searchEvents(searchParameters, new HomeSearchWsCallback(new HomeSection("HOME_SECTION_FAVORITES", false)));
                    } else {
                        //No favorites left
                        mHomePageContentAdapter.setSectionItems(new HomeSection("HOME_SECTION_FAVORITES", false), new ArrayList<MultiAdapter.Item>());
                    }
                }
            }
        }
    }

    /**
     * Default search callback: writes the returned events into its section, in the order that
     * sortEvents gives back.
     */
    private class HomeSearchWsCallback extends HomeWsCallback<TickLiveSearchResponse> {

        private HomeSearchWsCallback(HomeSection dataToSet) {
            super(dataToSet);
        }

        @Override
        public void onSuccess(TickLiveSearchResponse result) {
            if (!isResumed()) {
                //Ignore
                return;
            }
            //Hide loading
            setLoading(-1);
            //Convert result
            SearchMethodResponse searchResult = result.getResult();
            // A null search result passes null items to the adapter, not an empty list.
            List<MultiAdapter.Item> items = searchResult != null ? new ArrayList<>(sortEvents(searchResult.getEventList())) : null;
            //Set section items
            mHomePageContentAdapter.setSectionItems(mSection, items);
        }

        /**
         * Hook for reordering events before display; this default returns the list unchanged, and
         * the recent section overrides it.
         */
        protected List<RealmEvent> sortEvents(@NonNull List<RealmEvent> events) {
            return events;
        }
    }

    /**
     * Base for every callback here. It holds the section to update and sends both request failures
     * and authentication errors to notifyRequestError; subclasses supply onSuccess.
     */
    private abstract class HomeWsCallback<T> implements ITaskCallback<T> {

        /**
         * May be null, as in GetFavoritesIdsCallback, which does not read it.
         */
        final HomeSection mSection;

        private HomeWsCallback(HomeSection sectionToUpdate) {
            super();
            this.mSection = sectionToUpdate;
        }

        @Override
        public void onFailure(Throwable e) {
            notifyRequestError();
        }

        @Override
        public void onAuthenticationError() {
            notifyRequestError();
        }
    }
}
