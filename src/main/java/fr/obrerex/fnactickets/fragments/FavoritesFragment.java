/*
 * Shows the user's favorite events, artists, venues and themes in four tabs that share one
 * RecyclerView, and lets the user search each kind to add or remove favorites. A ViewPager with no
 * page views drives the TabLayout, and its current item decides which list fills the recycler and
 * what a search looks for. Each resume runs loadData, which sends four calls in one request;
 * mGetFavoritesCallback passes each reply to an update method that refills a local list and the
 * shared favorites configuration in DataContainer. Event favorites take a second search, handled
 * by mSearchFavoritesCallback, to get full events. Adding or removing a favorite edits the local
 * list, sends the change and then reloads everything, and every callback stops early once the
 * fragment is no longer resumed.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.SimpleEvent;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventsCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertSearchResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Display all favorites
 */
@SuppressWarnings("unused")
public class FavoritesFragment extends BaseFragment {

    /**
     * Shown in place of the recycler when the adapter is empty, with the current tab's hint as its
     * text; clicking it focuses the search field and opens the keyboard.
     */
    @BindView(R.id.recycler_view_empty)
    TextView mEmptyView;

    /**
     * Besides holding the query, its text decides whether a reload shows favorites: while it is
     * non-empty, search results stay in the recycler and reloads only refresh the cached lists.
     */
    @BindView(R.id.search_input)
    EditText mSearchInput;

    /**
     * One recycler serves every tab and every search; its contents are cleared and refilled as a
     * whole each time.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tab_layout)
    TabLayout      mTabLayout;
    /**
     * No page views are ever created for it; only its current item and its page change events are
     * used, and getCurrentItem is read throughout as the selected tab index.
     */
    @BindView(R.id.view_pager)
    ViewPager      mViewPagerDummy;
    /**
     * Holds whatever is on screen, either one tab's favorites or search results, and is replaced
     * as a whole on each refresh; it is created in onViewCreated.
     */
    private MultiAdapter mAdapter;

    /**
     * Tab positions, shared by the dummy adapter's titles, search, updateRecycler and getHintText,
     * so the same index always means the same kind of item.
     */
    private static final int PAGE_EVENTS      = 0;
    private static final int PAGE_ARTISTS     = 1;
    private static final int PAGE_LOCATIONS   = 2;
    private static final int PAGE_THEMES      = 3;
    /**
     * Also used as the pager's page count and offscreen limit.
     */
    private static final int NUMBER_OF_PAGES  = 4;
    /**
     * Cached favorites per tab, refilled from the server on each load and edited at once by
     * onFavoriteClick before the server answers; events are kept as SimpleEvent because the
     * adapter shows full event rows.
     */
    private List<SimpleEvent> mFavorableEvents  = new ArrayList<>();
    private List<Favorable>   mFavorableArtists = new ArrayList<>();
    private List<Favorable>   mFavorableVenues  = new ArrayList<>();
    private List<Favorable>   mFavorableThemes  = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    /**
     * Wires the tabs and recycler only; no data is fetched here, as onResume calls loadData each
     * time the fragment comes back.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(R.string.favorites_title);
        AnalyticsFacade.INSTANCE.favoritesDisplayed();
        // Setup the dummy view pager (used to keep consistency between tab pages and recycler)
        mViewPagerDummy.setAdapter(mDummyAdapter);
        // The limit equals the page count; since instantiateItem builds no views, keeping all
        // pages alive costs nothing.
        mViewPagerDummy.setOffscreenPageLimit(NUMBER_OF_PAGES);
        mViewPagerDummy.addOnPageChangeListener(mDummyListener);
        // The adapter is set before this call so the tabs take their titles from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPagerDummy);
        // Setup recycler
        mAdapter = new MultiAdapter(mRecyclerView, MultiAdapter.VERTICAL, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));
    }

    /**
     * Handles editor actions from the search field and returns true when the action is consumed.
     * An Enter key event that is not ACTION_DOWN is consumed without searching, so a hardware
     * Enter runs one search on key down and not a second one on key up. Actions other than done,
     * search or Enter return false and are left to the system.
     */
    @OnEditorAction(R.id.search_input)
    protected boolean onSearch(int actionId, @Nullable KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Hide keyboard
            UiUtils.hideKeyboard(getContext(), mSearchInput);
            // Execute search
            if (!search(FormUtils.readField(mSearchInput))) {
                // search returns false for an empty query, so clearing the field and pressing done
                // brings back the current tab's favorites.
                updateRecycler(mViewPagerDummy.getCurrentItem());
            }
            return true;
        }
        return false;
    }

    // region Search

    private boolean search(@Nullable String query) {
        // Returns false without touching the network when the query is null or empty, and callers
        // then show the cached favorites instead; it returns true once a search has been sent.
        if (fr.obrerex.common.tools.StringUtils.isNullOrEmpty(query)) {
            return false;
        }
        mSearchInput.clearFocus();
        // Created before the switch although the events branch does not use it, since event search
        // goes through searchEvents with its own parameters.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        // The selected tab decides the search kind; for example, on the artists tab the query is
        // sent as an artist alert search and its result reaches the SEARCH_ARTIST_ALERT branch of
        // mWsCallback.
        switch (mViewPagerDummy.getCurrentItem()) {
            case PAGE_EVENTS:
                // Each branch counts one pending load, which the matching callback takes back with
                // a negative count or resets on error.
                setLoading(1);
                SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
                searchMethodParameters.setQueryText(query);
                NetworkManager.INSTANCE.searchEvents(searchMethodParameters, mSearchCallback);
                return true;
            case PAGE_ARTISTS:
                setLoading(1);
                NetworkManager.INSTANCE.addTickAndLiveArtistSearch(request, query);
                NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
                return true;
            case PAGE_LOCATIONS:
                setLoading(1);
                NetworkManager.INSTANCE.addTickAndLiveVenueSearch(request, query);
                NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
                return true;
            // The themes search ignores the query on the server side: it fetches every category,
            // and mWsCallback filters them by the field's text when the reply arrives.
            case PAGE_THEMES:
                setLoading(1);
                NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(request);
                NetworkManager.INSTANCE.executeWSRequest(request, mRealm, mWsCallback);
                return true;
        }
        // Reached only for a tab index outside the four pages.
        return false;
    }

    @OnClick(R.id.recycler_view_empty)
    void onEmptyViewClick() {
        mSearchInput.requestFocus();
        UiUtils.showKeyboard(getContext(), mSearchInput);
    }

    // region Delete favorable

    @Override
    public void onFavoriteClick(@NonNull final Favorable favorable, @Nullable final Checkable itemView, boolean isFavorite) {
        // The confirmation dialog needs a context, so a click while the fragment is detached is
        // ignored.
        if (getContext() == null) {
            return;
        }
        // isFavorite is the state the click asks for: removing a favorite asks for
        // confirmation, while adding it happens at once.
        if (!isFavorite) {
            // Confirmation
            //noinspection ConstantConditions
            new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme))
                    .setTitle(getString(getRemoveTitle(favorable)))
                    .setMessage(getString(getRemoveMessage(favorable)))
                    .setNegativeButton(android.R.string.no, (dialog, which) -> {
                        // Cancelling keeps the checkbox in the checked state.
                        if (itemView != null) {
                            // Restores the checked state, since the click had already moved the
                            // checkbox toward unchecked.
                            itemView.setChecked(true);
                        }
                        dialog.dismiss();
                    })
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // Confirmed removal: the item leaves the local list at once and the
                        // matching remove call is queued; for artists, venues and themes the list
                        // removal goes through Favorable.equals.
                        if (itemView != null) {
                            itemView.setChecked(false);
                        }
                        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                        if (favorable.isEvent()) {
                            // Events are matched by id because the list holds SimpleEvent, not
                            // Favorable; the break after removing stops iteration over the list it
                            // just changed, which would otherwise throw
                            // ConcurrentModificationException.
                            for (SimpleEvent event : mFavorableEvents) {
                                if (event.getEvent().getId().equals(favorable.getCode())) {
                                    mFavorableEvents.remove(event);
                                    break;
                                }
                            }
                            NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(request, favorable.getCode(), false);
                        } else if (favorable.isArtist()) {
                            mFavorableArtists.remove(favorable);
                            NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(request, favorable.getCode());
                        } else if (favorable.isVenue()) {
                            mFavorableVenues.remove(favorable);
                            NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(request, favorable.getCode());
                        } else if (favorable.isCategory()) {
                            mFavorableThemes.remove(favorable);
                            NetworkManager.INSTANCE.addTickAndLiveRemoveCustomCategoryCall(request, favorable.getCode());
                        }
                        // Records this code's update with the requested state false, mirroring the
                        // true passed when adding.
                        DataContainer.INSTANCE.setFavoriteStatusUpdateInProgress(favorable.getCode(), false);
                        setLoading(1);
                        // On success mSetFavoritesCallback reloads all favorites, so the local
                        // edit is soon replaced by the server's state.
                        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mSetFavoritesCallback);
                    }).show();
        } else {
            // Directly add item
            TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            if (favorable.isEvent()) {
                // The event joins the local list only if it is already stored in Realm, but the
                // server call is queued either way, so the event still shows after the reload.
                RealmEvent event = RealmGuardian.getEventById(mRealm, favorable.getCode());
                if (event != null) {
                    mFavorableEvents.add(new SimpleEvent(event));
                }
                NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(request, favorable.getCode(), true);
            } else if (favorable.isArtist()) {
                mFavorableArtists.add(favorable);
                NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(request, favorable.getCode());
            } else if (favorable.isVenue()) {
                mFavorableVenues.add(favorable);
                NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(request, favorable.getCode());
            } else if (favorable.isCategory()) {
                mFavorableThemes.add(favorable);
                NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(request, favorable.getCode());
            }
            // Records this code's update with the requested state true.
            DataContainer.INSTANCE.setFavoriteStatusUpdateInProgress(favorable.getCode(), true);
            setLoading(1);
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mSetFavoritesCallback);
        }
    }

    /**
     * Picks the dialog title by kind, checking event, artist, venue, then category, so the first
     * matching test wins; it returns -1 when the favorable is none of these.
     */
    @StringRes
    private int getRemoveTitle(Favorable favorable) {
        if (favorable.isEvent())
            return R.string.favourites_delete_manifestation_popup_title;
        else if (favorable.isArtist())
            return R.string.favourites_delete_artist_popup_title;
        else if (favorable.isVenue())
            return R.string.favourites_delete_location_popup_title;
        else if (favorable.isCategory())
            return R.string.favourites_delete_theme_popup_title;
        return -1;
    }

    @StringRes
    private int getRemoveMessage(Favorable favorable) {
        // Tests the kinds in the same order as getRemoveTitle so the title and message always
        // describe the same kind.
        if (favorable.isEvent())
            return R.string.favourites_delete_manifestation_popup_message;
        else if (favorable.isArtist())
            return R.string.favourites_delete_artist_popup_message;
        else if (favorable.isVenue())
            return R.string.favourites_delete_location_popup_message;
        else if (favorable.isCategory())
            return R.string.favourites_delete_theme_popup_message;
        return -1;
    }

    // endregion

    // endregion

    private void loadData() {
        // Reset flag before loading favorites
        setLoading(false);
        // Load data
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        // One increment per queued call, four in all; mGetFavoritesCallback subtracts the number
        // of sub-responses, so a reply with four results brings the count back by four.
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(request);
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(request);
        // All four calls go out in one request, so their results arrive together in a single
        // response.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mGetFavoritesCallback);
    }

    /**
     * Refills the recycler from the cached list of a tab, or leaves it empty for -1, which also
     * blanks the hint and empty text through getHintText. The list is only added when pageIndex is
     * also the pager's current item, so passing any other tab leaves the recycler empty with the
     * empty view showing; onPageSelected passes the position that has just become current, so the
     * two match there.
     */
    private void updateRecycler(int pageIndex) {
        mAdapter.clear();
        mSearchInput.setHint(getHintText(pageIndex));
        if (pageIndex != -1) {
            // Update events
            if (pageIndex == PAGE_EVENTS && (mViewPagerDummy.getCurrentItem() == PAGE_EVENTS)) {
                for (SimpleEvent event : mFavorableEvents) {
                    mAdapter.add(event);
                }
            }
            // Update artists
            else if (pageIndex == PAGE_ARTISTS && (mViewPagerDummy.getCurrentItem() == PAGE_ARTISTS)) {
                for (Favorable favorable : mFavorableArtists) {
                    mAdapter.add(favorable);
                }
            }
            // Update venues
            else if (pageIndex == PAGE_LOCATIONS && (mViewPagerDummy.getCurrentItem() == PAGE_LOCATIONS)) {
                for (Favorable favorable : mFavorableVenues) {
                    mAdapter.add(favorable);
                }
            }
            // Update themes
            else if (pageIndex == PAGE_THEMES && (mViewPagerDummy.getCurrentItem() == PAGE_THEMES)) {
                for (Favorable favorable : mFavorableThemes) {
                    mAdapter.add(favorable);
                }
            }
        }
        mEmptyView.setText(getHintText(pageIndex));
        // Exactly one of the empty view and the recycler is visible, chosen by whether the adapter
        // has items.
        mEmptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    //region Callbacks

    @Override
    public void onResume() {
        super.onResume();
        // Search events
        String query = FormUtils.readField(mSearchInput);
        // A pending query is searched again on resume while the favorites are reloaded in the
        // background, so the search results stay on screen.
        if (fr.obrerex.common.tools.StringUtils.isNullOrEmpty(query)) {
            // With an empty field only the favorites are reloaded.
            loadData();
        } else {
            loadData();
            // search runs after loadData because loadData starts with setLoading(false), which
            // would otherwise come after the search's own setLoading(1).
            search(query);
        }
    }

    // region Favorites

    private ITaskCallback<TickLiveResponse> mGetFavoritesCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(final TickLiveResponse response) {
            // The reply may come after the user has left, so it is dropped unless the fragment is
            // still resumed.
            if (!FavoritesFragment.this.isResumed())
                return;
            // The handling is posted to the main looper because it edits the adapter and views.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (response.getResponse() != null) {
                    // Takes back the increments made in loadData, one per sub-response.
                    setLoading(-1 * response.getResponses().size());
                    for (TickLiveCallResponse responseSingle : response.getResponses()) {
                        // Each sub-response is routed by its method id; ids that match none of the
                        // four are skipped.
                        TickLiveMethod method = TickLiveMethod.parseMethodId(responseSingle.getId());
                        if (TickLiveMethod.GET_USER_FAVORITES.equals(method)) {
                            updateEvents((GetFavoritesMethodResponse) responseSingle.getResult());
                        } else if (TickLiveMethod.ARTIST_ALERT.equals(method)) {
                            updateArtists((ArtistAlertResponse) responseSingle.getResult());
                        } else if (TickLiveMethod.VENUE_ALERT.equals(method)) {
                            updateVenues((VenueAlertResponse) responseSingle.getResult());
                        } else if (TickLiveMethod.GET_CUSTOM_HOME_CATEGORIES.equals(method)) {
                            updateThemes((GetCustomHomeCategoriesResponse) responseSingle.getResult());
                        }
                    }
                    // Shows the selected tab's favorites after a reload, unless a query is pending,
                    // in which case its search results stay on screen.
                    if (fr.obrerex.common.tools.StringUtils.isNullOrEmpty(FormUtils.readField(mSearchInput))) {
                        updateRecycler(mViewPagerDummy.getCurrentItem());
                    }
                } else {
                    // Without a response the pending count is reset and the recycler is emptied
                    // through updateRecycler(-1).
                    setLoading(false);
                    updateRecycler(-1);
                }
            });
        }

        @Override
        public void onAuthenticationError() {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Clears the shared favorites configuration before adding event ids, which also wipes the ids
     * the artist, venue and theme updates add, so its final content depends on the order in which
     * sub-responses are handled.
     */
    private void updateEvents(GetFavoritesMethodResponse response) {
        FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
        configuration.clear();
        List<String> codes = new ArrayList<>();
        for (RealmEvent event : response) {
            configuration.addEventWithId(event.getId());
            codes.add(event.getId());
        }
        DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        // The favorites call only gives event ids, so a second search by event codes, with no
        // sorting rule, fetches the full events for mSearchFavoritesCallback; with no favorites
        // the list is emptied directly and no second call is made.
        if (codes.size() > 0) {
            SearchMethodParameters favoritesMethod = new SearchMethodParameters();
            favoritesMethod.setEventCodes(codes);
            favoritesMethod.setSortingRule(null);
            NetworkManager.INSTANCE.searchEvents(favoritesMethod, mSearchFavoritesCallback);
        } else {
            mFavorableEvents.clear();
        }
    }

    private void updateArtists(ArtistAlertResponse response) {
        // The list is cleared first, so a null response leaves the artists tab empty.
        mFavorableArtists.clear();
        if (response != null) {
            FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
            for (RealmISubscribedArtistAlert artistAlert : response) {
                // Artist codes are stored in the configuration through addEventWithId as well.
                configuration.addEventWithId(artistAlert.getCode());
                mFavorableArtists.add(new Favorable(artistAlert));
            }
            DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        }
    }

    private void updateVenues(VenueAlertResponse response) {
        // Same flow as updateArtists, for venue alerts.
        mFavorableVenues.clear();
        if (response != null) {
            FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
            for (RealmISubscribedVenueAlert venueAlert : response) {
                configuration.addEventWithId(venueAlert.getCode());
                mFavorableVenues.add(new Favorable(venueAlert));
            }
            DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        }
    }

    /**
     * Themes are shown by their parent categories: for each custom category, every non-null id
     * from EventCategoryUtils.getParent is looked up in Realm, and the parent is added if found,
     * or else the custom category itself. hasEventWithId keeps each id once; for example, two
     * custom categories with the same parent P add P a single time.
     */
    private void updateThemes(GetCustomHomeCategoriesResponse response) {
        mFavorableThemes.clear();
        if (response != null) {
            FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
            for (RealmEventCategory custom : response) {
                // Retrieve parent categories
                for (String id : EventCategoryUtils.getParent(custom.getId())) {
                    // Null ids from getParent are skipped, so a category whose only parent id is
                    // null adds nothing.
                    if (id == null) {
                        continue;
                    }
                    RealmEventCategory category = RealmGuardian.getEventCategory(mRealm, id);
                    if (category != null) {
                        if (!configuration.hasEventWithId(category.getId())) {
                            configuration.addEventWithId(category.getId());
                            mFavorableThemes.add(new Favorable(category));
                        }
                    } else {
                        // Fallback to real custom category
                        if (!configuration.hasEventWithId(custom.getId())) {
                            configuration.addEventWithId(custom.getId());
                            mFavorableThemes.add(new Favorable(custom));
                        }
                    }
                }
            }
            DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        }
    }

    // endregion

    // region Favorites statuses

    private ITaskCallback<TickLiveResponse> mSetFavoritesCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            if (!FavoritesFragment.this.isResumed())
                return;
            // Takes back the single increment made in onFavoriteClick before loadData resets the
            // count.
            setLoading(-1);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(FavoritesFragment.this::loadData);
        }

        @Override
        public void onAuthenticationError() {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    // endregion

    // region Search

    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(-1);
            if (response.getResult() != null) {
                // Clear recycler
                mAdapter.clear();
                if (response.getResult().getEventList() != null) {
                    for (RealmEvent event : response.getResult().getEventList()) {
                        mAdapter.add(new SimpleEvent(event));
                    }
                }
                // Update view
                mEmptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                // A success without a result is still reported as a network error.
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };
    ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        // Handles replies to the artist, venue and theme searches sent by search, and of any other
        // batched call.
        @Override
        public void onSuccess(final TickLiveResponse response) {
            if (!FavoritesFragment.this.isResumed())
                return;
            if (response != null) {
                // Takes back one increment per sub-response, balancing the single setLoading(1) in
                // search.
                setLoading(-1 * response.getResponses().size());
                for (TickLiveCallResponse responseSub : response.getResponses()) {
                    TickLiveMethod method = TickLiveMethod.parseMethodId(responseSub.getId());
                    if (!responseSub.isSuccess()) {
                        // A failed sub-response shows the server's own error message rather than
                        // the generic network error.
                        UiUtils.toast(getContext(), responseSub.getErrorMessage());
                    } else {
                        if (TickLiveMethod.SEARCH_ARTIST_ALERT.equals(method)) {
                            ArtistAlertSearchResponse result = (ArtistAlertSearchResponse) responseSub.getResult();
                            if (result != null) {
                                mAdapter.clear();
                                for (RealmArtistAlertSearch search : result) {
                                    mAdapter.add(new Favorable(search));
                                }
                                mAdapter.notifyDataSetChanged();
                                mEmptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if (TickLiveMethod.SEARCH_VENUE_ALERT.equals(method)) {
                            VenueAlertSearchResponse result = (VenueAlertSearchResponse) responseSub.getResult();
                            if (result != null) {
                                mAdapter.clear();
                                for (RealmVenueAlertSearch search : result) {
                                    mAdapter.add(new Favorable(search));
                                }
                                mAdapter.notifyDataSetChanged();
                                mEmptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if (TickLiveMethod.EVENTS_CATEGORIES.equals(method)) {
                            EventsCategoriesResponse result = (EventsCategoriesResponse) responseSub.getResult();
                            if (result != null) {
                                // Themes are filtered here rather than by the server: names and
                                // query have accents stripped and are lower-cased, then matched as
                                // substrings, so a query of Theatre matches a category named
                                // Théâtre.
                                String query = FormUtils.readField(mSearchInput);
                                query = StringUtils.stripAccents(query);
                                mAdapter.clear();
                                for (RealmEventCategory category : result) {
                                    if (StringUtils.stripAccents(category.getName()).toLowerCase().contains(query.toLowerCase())) {
                                        // Add any matching children
                                        if (category.getChildren() != null && category.getChildren().size() > 0) {
                                            for (RealmEventCategory subcategory : category.getChildren()) {
                                                if (subcategory != null && StringUtils.stripAccents(subcategory.getName()).toLowerCase().contains(query.toLowerCase())) {
                                                    mAdapter.add(new Favorable(subcategory));
                                                }
                                            }
                                        }
                                        // Add parent
                                        mAdapter.add(new Favorable(category));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                mEmptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // A successful reply of any other method just redraws the current
                            // tab's favorites.
                            updateRecycler(mViewPagerDummy.getCurrentItem());
                        }
                    }
                }
            } else {
                setLoading(false);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };
    private ITaskCallback<TickLiveSearchResponse> mSearchFavoritesCallback = new ITaskCallback<TickLiveSearchResponse>() {
        // Second step of loading event favorites: replaces the cached events with the full events
        // found by code, and redraws only when no query is pending so search results are not
        // overwritten.
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(-1);
            // Without a result the cached events are left as they were and no error is shown.
            if (response.getResult() != null) {
                // Clear favorite events
                mFavorableEvents.clear();
                if (response.getResult().getEventList() != null) {
                    for (RealmEvent event : response.getResult().getEventList()) {
                        mFavorableEvents.add(new SimpleEvent(event));
                    }
                }
                // Update view
                if (fr.obrerex.common.tools.StringUtils.isNullOrEmpty(FormUtils.readField(mSearchInput))) {
                    updateRecycler(mViewPagerDummy.getCurrentItem());
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!FavoritesFragment.this.isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    // endregion

    //endregion

    //region Page adapter

    private String getHintText(int pageIndex) {
        // Text used both as the search hint and as the empty view's message; any index outside the
        // four pages, such as -1, gives an empty string.
        switch (pageIndex) {
            case PAGE_EVENTS:
                return getString(R.string.favourite_search_manifestations);
            case PAGE_ARTISTS:
                return getString(R.string.favourite_search_artists);
            case PAGE_LOCATIONS:
                return getString(R.string.favourite_search_locations);
            case PAGE_THEMES:
                return getString(R.string.favourite_search_themes);
            default:
                return "";
        }
    }

    /**
     * Serves only the tab count and titles to the TabLayout: instantiateItem returns the title
     * string as the page key, and isViewFromObject always returns false, so no child view is ever
     * tied to a page.
     */
    private PagerAdapter mDummyAdapter = new PagerAdapter() {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // No view is created, the page title stands for the page
            return getPageTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Nothing to destroy
        }

        @Override
        public int getCount() {
            return NUMBER_OF_PAGES;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same page constants as the rest of the fragment, so tab order
            // matches the cached lists.
            switch (position) {
                case PAGE_EVENTS:
                    return getString(R.string.favourites_header_manifestations);
                case PAGE_ARTISTS:
                    return getString(R.string.favourites_header_artists);
                case PAGE_LOCATIONS:
                    return getString(R.string.favourites_header_locations);
                case PAGE_THEMES:
                    return getString(R.string.favourites_header_themes);
                default:
                    return "";
            }
        }
    };

    /**
     * Tab changes arrive here whether the user taps a tab or swipes the pager.
     */
    private ViewPager.OnPageChangeListener mDummyListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // The keyboard is hidden on every tab change.
            UiUtils.hideKeyboard(getActivity());
            // Only three tabs report a display event; the themes tab sends none.
            switch (position) {
                case PAGE_ARTISTS:
                    AnalyticsFacade.INSTANCE.alertArtistsDisplayed();
                    break;
                case PAGE_EVENTS:
                    AnalyticsFacade.INSTANCE.alertsDisplayed();
                    break;
                case PAGE_LOCATIONS:
                    AnalyticsFacade.INSTANCE.alertVenuesDisplayed();
                    break;
            }
            String query = FormUtils.readField(mSearchInput);
            // A pending query is searched again for the new tab's kind, so switching tabs with
            // text in the field shows search results; an empty field shows that tab's cached
            // favorites instead.
            if (!search(query)) {
                // Update display
                updateRecycler(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Do nothing
        }
    };

    // endregion
}
