/*
 * Keeps the app's persisted user settings and history in one process-wide enum singleton, backed
 * by Paper key-value storage and in-memory caches. Most getters load a field from Paper the first
 * time it is null and then serve the cached value. Setters update the cache and either write the
 * key or delete it when the value is null or empty. Favorites are published through a
 * MutableLiveData so observers see each change, while home sections are read from storage again on
 * every call instead of being cached. Counters, the startup time and the interstitial flags live
 * only in memory and start over with each process.
 */
package fr.obrerex.fnactickets.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

import fr.obrerex.common.tools.CollectionsUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmVenue;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Data container.
 * <p>
 * Centralizes data persistence.
 */
public enum DataContainer {
    /**
     * The single instance; every caller shares the caches below, so state changed through one
     * caller is seen by all.
     */
    INSTANCE;

    // Paper database keys
    private static final String KEY_LOCATION_STRING = "KEY_LOCATION_STRING";
    private static final String KEY_LOCATION_RADIUS = "KEY_LOCATION_RADIUS";
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    private static final String KEY_USER_INFORMATION = "USER_INFORMATION";
    private static final String KEY_LAST_EVENTS_SEEN = "KEY_LAST_EVENTS_SEEN";
    private static final String KEY_AUTHENTICATION_TOKEN = "KEY_AUTHENTICATION_TOKEN";
    private static final String KEY_LOCATION_LATLON = "KEY_LOCATION_LATLON";
    private static final String KEY_FAVORITES_CONFIG = "KEY_FAVORITES_CONFIG";
    private static final String KEY_LAST_SEARCH_QUERY = "KEY_LAST_SEARCH_QUERY";
    private static final String KEY_CART_ITEMS_COUNT = "KEY_CART_ITEMS_COUNT";
    private static final String KEY_DEVICE_IDENTIFIER = "KEY_DEVICE_IDENTIFIER";
    private static final String KEY_CUSTOM_HOME_CONFIG = "KEY_CUSTOM_HOME_CONFIG";
    private static final String KEY_FIRST_APP_LAUNCH = "KEY_FIRST_APP_LAUNCH";
    private static final String KEY_HOME_SECTIONS = "KEY_HOME_SECTIONS";
    /**
     * Maximum number of search queries kept; once the history is full, a new query pushes out the
     * oldest one.
     */
    private static final int SEARCH_HISTORY_DEPTH = 10;

    /**
     * This field and the four below are never written to Paper, so they reset whenever the process
     * restarts; mAppStartupTime takes the clock when the enum is first initialised.
     */
    private int mVisitedEventsCount = 0;
    private long mAppStartupTime = System.currentTimeMillis();
    private boolean mIsLaunchInterstitialClosed;
    private boolean mIsTimeInterstitialClosed;
    private boolean mIsCountInterstitialClosed;
    /**
     * In the cached fields from here down, null means not yet loaded, and the matching getter
     * reads storage on first access.
     */
    private UserInformation mCurrentUser;
    /**
     * Maximum number of recently seen events kept, applied the same way as SEARCH_HISTORY_DEPTH.
     */
    private static final int SEARCH_EVENTS_SEEN_DEPTH = 10;
    private List<String> mEventsSeenHistory;
    private MutableLiveData<FavoritesConfiguration> mFavoritesConfigurationLiveData;
    private List<String> mSearchHistory;
    private String mAuthenticationToken;
    /**
     * Held only in memory, unlike the authentication token, so it is lost when the process ends.
     */
    private String mSpotifyToken;
    private String mLocation;
    private long mSearchRadius;
    private Location mGPSLocation;
    /**
     * Radius returned by getSearchRadius while no radius has been stored.
     */
    public static final long DEFAULT_SEARCH_RADIUS = 30000;
    private CustomHomeConfiguration mCustomHomeConfiguration;

    public boolean hasAuthenticatedUser() {
        // Called for its side effect of loading the token from Paper into the field; a stored
        // empty string also counts as no authenticated user.
        getAuthenticationToken();

        return !StringUtils.isNullOrEmpty(mAuthenticationToken);
    }

    public void saveUserInformation(UserInformation user) {
        mCurrentUser = user;

        // A null user removes the stored entry, so getUserInformation later reads null back from
        // storage.
        if (mCurrentUser == null) {
            Paper.book().delete(KEY_USER_INFORMATION);
        } else {
            Paper.book().write(KEY_USER_INFORMATION, mCurrentUser);
        }
    }

    public UserInformation getUserInformation() {
        // While no user is stored, this reads storage again on every call because the result stays
        // null.
        if (mCurrentUser == null) {
            mCurrentUser = Paper.book().read(KEY_USER_INFORMATION, null);
        }

        return mCurrentUser;
    }

    public String getDeviceUuid() {
        // Returns null until setDeviceUuid has run at least once.
        return Paper.book().read(KEY_DEVICE_IDENTIFIER, null);
    }

    public void setDeviceUuid() {
        // Each call writes a fresh random UUID and replaces any earlier identifier.
        Paper.book().write(KEY_DEVICE_IDENTIFIER, UUID.randomUUID().toString());
    }

    public boolean hasCustomHomeConfiguration() {
        // Loads or creates the configuration first, so the field is not null when the checks below
        // run.
        getCustomHomeConfiguration();

        return mCustomHomeConfiguration.hasRegisteredCategories() || mCustomHomeConfiguration.hasRegisteredArtists()
                || mCustomHomeConfiguration.hasRegisteredVenues();
    }

    public CustomHomeConfiguration getCustomHomeConfiguration() {
        if (mCustomHomeConfiguration == null) {
            // A missing entry and a read failure both fall back to an empty configuration that is
            // written straight back, so later reads find it instead of failing again.
            try {
                mCustomHomeConfiguration = Paper.book().read(KEY_CUSTOM_HOME_CONFIG);

                if (mCustomHomeConfiguration == null) {
                    mCustomHomeConfiguration = new CustomHomeConfiguration();
                    setCustomHomeConfiguration(mCustomHomeConfiguration);
                }
            } catch (PaperDbException e) {
                mCustomHomeConfiguration = new CustomHomeConfiguration();
                setCustomHomeConfiguration(mCustomHomeConfiguration);
            }
        }

        return mCustomHomeConfiguration;
    }

    public void setCustomHomeConfiguration(CustomHomeConfiguration customHomeConfiguration) {
        mCustomHomeConfiguration = customHomeConfiguration;

        if (mCustomHomeConfiguration == null) {
            Paper.book().delete(KEY_CUSTOM_HOME_CONFIG);
        } else {
            Paper.book().write(KEY_CUSTOM_HOME_CONFIG, mCustomHomeConfiguration);
        }
    }

    /**
     * Adds the artists and venues already saved into the given configuration, which then replaces
     * the stored one; categories come only from the argument.
     */
    public void mergeCustomHomeConfiguration(CustomHomeConfiguration customHomeConfiguration) {
        CustomHomeConfiguration savedHomeConfiguration = DataContainer.INSTANCE.getCustomHomeConfiguration();

        if (savedHomeConfiguration != null) {
            customHomeConfiguration.addRegisteredArtists(savedHomeConfiguration.getRegisteredArtists());
            customHomeConfiguration.addRegisteredVenues(savedHomeConfiguration.getRegisteredVenues());
        }

        DataContainer.INSTANCE.setCustomHomeConfiguration(customHomeConfiguration);
    }

    public boolean hasFavoritesConfiguration() {
        // getFavoritesConfigurationLiveData leaves a non-null value in the LiveData, so getValue()
        // returns a configuration here.
        return getFavoritesConfigurationLiveData().getValue().hasFavoriteEvents();
    }

    public FavoritesConfiguration getFavoritesConfiguration() {
        return getFavoritesConfigurationLiveData().getValue();
    }

    /**
     * Creates the LiveData on first use and refills it from storage when its value has been
     * cleared; MutableLiveData.setValue must run on the main thread, so this and the favorite
     * mutators below should be called from it.
     */
    public LiveData<FavoritesConfiguration> getFavoritesConfigurationLiveData() {
        if (mFavoritesConfigurationLiveData == null) {
            readOrSetFavoritesConfigurationLiveData(null);
        } else if (mFavoritesConfigurationLiveData.getValue() == null) {
            mFavoritesConfigurationLiveData.setValue(readFavoriteConfiguration());
        }

        return mFavoritesConfigurationLiveData;
    }

    /**
     * When no LiveData exists yet, it is created and, for a null argument, seeded from storage;
     * when it exists, the argument is set as is, even if null. Example:
     * setFavoritesConfiguration(null) deletes the key and sets null, and the next
     * getFavoritesConfigurationLiveData call reloads an empty FavoritesConfiguration.
     */
    private void readOrSetFavoritesConfigurationLiveData(@Nullable FavoritesConfiguration favoritesConfiguration) {
        if (mFavoritesConfigurationLiveData == null) {
            if (favoritesConfiguration == null) {
                favoritesConfiguration = readFavoriteConfiguration();
            }

            mFavoritesConfigurationLiveData = new MutableLiveData<>();
        }

        mFavoritesConfigurationLiveData.setValue(favoritesConfiguration);
    }

    /**
     * Does not return null: a missing key and a PaperDbException both give an empty
     * FavoritesConfiguration, which is not written back.
     */
    private FavoritesConfiguration readFavoriteConfiguration() {
        FavoritesConfiguration favoritesConfiguration;
        try {
            favoritesConfiguration = Paper.book().read(KEY_FAVORITES_CONFIG);

            if (favoritesConfiguration == null) {
                favoritesConfiguration = new FavoritesConfiguration();
            }
        } catch (PaperDbException e) {
            favoritesConfiguration = new FavoritesConfiguration();
        }

        return favoritesConfiguration;
    }

    /**
     * The only favorites method here that writes to Paper; the add, remove and status methods
     * below change the in-memory configuration and notify observers.
     */
    public void setFavoritesConfiguration(FavoritesConfiguration favoritesConfiguration) {
        if (favoritesConfiguration == null) {
            Paper.book().delete(KEY_FAVORITES_CONFIG);
        } else {
            Paper.book().write(KEY_FAVORITES_CONFIG, favoritesConfiguration);
        }

        readOrSetFavoritesConfigurationLiveData(favoritesConfiguration);
    }

    public boolean isFavorite(String eventGid) {
        return getFavoritesConfiguration().hasEventWithId(eventGid);
    }

    /**
     * Changes the object held by the LiveData and sets it again so observers are notified; storage
     * is written only through setFavoritesConfiguration.
     */
    public void removeFavorite(String eventGid) {
        FavoritesConfiguration favoritesConfiguration = getFavoritesConfiguration();
        favoritesConfiguration.removeEventWithId(eventGid);
        readOrSetFavoritesConfigurationLiveData(favoritesConfiguration);
    }

    public void addFavorite(String eventGid) {
        FavoritesConfiguration favoritesConfiguration = getFavoritesConfiguration();
        favoritesConfiguration.addEventWithId(eventGid);
        readOrSetFavoritesConfigurationLiveData(favoritesConfiguration);
    }

    /**
     * Same change-then-notify pattern as addFavorite, with the state change delegated to the
     * configuration.
     */
    public void setFavoriteStatusUpdateInProgress(String eventId, boolean hasFavoriteStatus) {
        FavoritesConfiguration favoritesConfiguration = getFavoritesConfiguration();
        favoritesConfiguration.setFavoriteStatusUpdateInProgress(eventId, hasFavoriteStatus);
        readOrSetFavoritesConfigurationLiveData(favoritesConfiguration);
    }

    public void setFavoriteStatusUpdateFinished(String eventId, boolean success) {
        FavoritesConfiguration favoritesConfiguration = getFavoritesConfiguration();
        favoritesConfiguration.setFavoriteStatusUpdateFinished(eventId, success);
        readOrSetFavoritesConfigurationLiveData(favoritesConfiguration);
    }

    public int getItemsInCartCount() {
        // Reads 0 when no count has been stored.
        return Paper.book().read(KEY_CART_ITEMS_COUNT, 0);
    }

    public void setLastSearchQuery(String lastQuery) {
        Paper.book().write(KEY_LAST_SEARCH_QUERY, lastQuery);
    }

    public String getLastSearchQuery() {
        // Returns null until a query has been stored.
        return Paper.book().read(KEY_LAST_SEARCH_QUERY);
    }

    @NonNull
    public List<String> getLastEventsSeen() {
        if (mEventsSeenHistory == null) {
            mEventsSeenHistory = Paper.book().read(KEY_LAST_EVENTS_SEEN);

            if (mEventsSeenHistory == null) {
                mEventsSeenHistory = new LinkedList<>();
            }
        }

        return mEventsSeenHistory;
    }

    public void addEventSeenHistoryItem(String eventGid) {
        getLastEventsSeen();

        // A repeated event moves to the front instead of appearing twice, and only a new event at
        // full depth drops the last one. Example: with 10 entries and a new id, index 9 is removed
        // and the id is inserted at 0, so the size stays 10.
        if (mEventsSeenHistory.contains(eventGid)) {
            // The String argument selects remove(Object), so this deletes by value, not by index.
            mEventsSeenHistory.remove(eventGid);
        } else if (mEventsSeenHistory.size() == SEARCH_EVENTS_SEEN_DEPTH) {
            mEventsSeenHistory.remove(SEARCH_EVENTS_SEEN_DEPTH - 1);
        }

        mEventsSeenHistory.add(0, eventGid);

        saveEventsSeenHistory();
    }

    private void saveEventsSeenHistory() {
        // An empty list deletes the key rather than storing an empty list.
        if (mEventsSeenHistory.isEmpty()) {
            Paper.book().delete(KEY_LAST_EVENTS_SEEN);
        } else {
            Paper.book().write(KEY_LAST_EVENTS_SEEN, mEventsSeenHistory);
        }
    }

    public String getAuthenticationToken() {
        if (mAuthenticationToken == null) {
            mAuthenticationToken = Paper.book().read(KEY_AUTHENTICATION_TOKEN, null);
        }

        // Callers get an empty string rather than null when no token exists; while none is stored,
        // each call reads Paper again.
        return (mAuthenticationToken == null) ? "" : mAuthenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        mAuthenticationToken = authenticationToken;

        // Null clears both the cache and storage, which makes hasAuthenticatedUser return false.
        if (mAuthenticationToken == null) {
            Paper.book().delete(KEY_AUTHENTICATION_TOKEN);
        } else {
            Paper.book().write(KEY_AUTHENTICATION_TOKEN, mAuthenticationToken);
        }
    }

    public String getSpotifyToken() {
        // Returns an empty string while no token has been set.
        return (mSpotifyToken == null) ? "" : mSpotifyToken;
    }

    public void setSpotifyToken(String token) {
        mSpotifyToken = token;
    }

    public List<String> getSearchHistory() {
        if (mSearchHistory == null) {
            mSearchHistory = Paper.book().read(KEY_SEARCH_HISTORY);

            if (mSearchHistory == null) {
                mSearchHistory = new LinkedList<>();
            }
        }

        return mSearchHistory;
    }

    /**
     * Same move-to-front and depth rule as addEventSeenHistoryItem, with SEARCH_HISTORY_DEPTH as
     * the limit. Example: with 10 queries and "x" already at index 4, "x" is removed and
     * reinserted at 0, and the size stays 10.
     */
    public void addSearchHistoryItem(String query) {
        getSearchHistory();

        if (mSearchHistory.contains(query)) {
            mSearchHistory.remove(query);
        } else if (mSearchHistory.size() == SEARCH_HISTORY_DEPTH) {
            mSearchHistory.remove(SEARCH_HISTORY_DEPTH - 1);
        }

        mSearchHistory.add(0, query);

        saveSearchHistory();
    }

    private void saveSearchHistory() {
        if (mSearchHistory.isEmpty()) {
            Paper.book().delete(KEY_SEARCH_HISTORY);
        } else {
            Paper.book().write(KEY_SEARCH_HISTORY, mSearchHistory);
        }
    }

    @Nullable
    public String getCustomLocation() {
        // The cache is returned as is, so after setCustomLocation("") this returns "" rather than
        // null.
        if (mLocation == null) {
            mLocation = Paper.book().read(KEY_LOCATION_STRING);
        }

        return mLocation;
    }

    public void setCustomLocation(String location) {
        mLocation = location;

        // Null and empty both delete the key, but the field keeps the value that was passed.
        if (TextUtils.isEmpty(mLocation)) {
            Paper.book().delete(KEY_LOCATION_STRING);
        } else {
            Paper.book().write(KEY_LOCATION_STRING, mLocation);
        }
    }

    public long getSearchRadius() {
        // Not cached: each call reads storage and falls back to DEFAULT_SEARCH_RADIUS.
        return Paper.book().read(KEY_LOCATION_RADIUS, DEFAULT_SEARCH_RADIUS);
    }

    public void setSearchRadius(long radius) {
        Paper.book().write(KEY_LOCATION_RADIUS, radius);
    }

    @Nullable
    public Location getGPSLocation() {
        if (mGPSLocation == null) {
            // Any exception while reading deletes the stored entry so the same failure is not met
            // again, and the method then returns null.
            try {
                mGPSLocation = io.paperdb.Paper.book().read(KEY_LOCATION_LATLON);
            } catch (Exception e) {
                Timber.e(e, "Cannot parse previously stored location");
                io.paperdb.Paper.book().delete(KEY_LOCATION_LATLON);
            }
        }

        return mGPSLocation;
    }

    public void setGPSLocation(@Nullable Location location) {
        mGPSLocation = location;

        if (mGPSLocation == null) {
            io.paperdb.Paper.book().delete(KEY_LOCATION_LATLON);
        } else {
            io.paperdb.Paper.book().write(KEY_LOCATION_LATLON, mGPSLocation);
        }
    }

    public boolean hasGPSLocation() {
        // Loads from storage first, so a location saved in an earlier session counts.
        getGPSLocation();

        return mGPSLocation != null;
    }

    public int getVisitedEventsCount() {
        return mVisitedEventsCount;
    }

    public void increaseVisitedEventsCount() {
        ++mVisitedEventsCount;
    }

    public void resetVisitedEventsCount() {
        mVisitedEventsCount = 0;
    }

    public long getAppStartupTime() {
        return mAppStartupTime;
    }

    public void resetAppStartupTime() {
        mAppStartupTime = System.currentTimeMillis();
    }

    public boolean isLaunchInterstitialClosed() {
        return mIsLaunchInterstitialClosed;
    }

    public void setLaunchInterstitialClosed(boolean closed) {
        mIsLaunchInterstitialClosed = closed;
    }

    public boolean isTimeInterstitialClosed() {
        return mIsTimeInterstitialClosed;
    }

    public void setTimeInterstitialClosed(boolean closed) {
        mIsTimeInterstitialClosed = closed;
    }

    public boolean isCountInterstitialClosed() {
        return mIsCountInterstitialClosed;
    }

    public void setCountInterstitialClosed(boolean closed) {
        mIsCountInterstitialClosed = closed;
    }

    public boolean isFirstTimeLaunch() {
        // Only the presence of the key is checked; the value written by setFirstTimeLaunch does
        // not matter.
        return !Paper.book().contains(KEY_FIRST_APP_LAUNCH);
    }

    public void setFirstTimeLaunch() {
        Paper.book().write(KEY_FIRST_APP_LAUNCH, true);
    }

    @NonNull
    public List<HomeSection> getSortedHomeSections() {
        // Not cached: each call reads storage, and changes to the returned list persist only once
        // they are passed to saveSortedHomeSections.
        List<HomeSection> homeSections = Paper.book().read(KEY_HOME_SECTIONS);

        // Set default sections
        if (CollectionsUtils.isEmpty(homeSections)) {
            // A null or empty stored list is replaced by the defaults, which are saved, so later
            // calls read them from storage.
            homeSections = getDefaultHomeSections();
            saveSortedHomeSections(homeSections);
        }

        return homeSections;
    }

    private List<HomeSection> getDefaultHomeSections() {
        // This order is the initial stored order of the home sections.
        List<HomeSection> homeSections = new ArrayList<>();
        homeSections.add(new HomeSection("HOME_SECTION_BEST_SALES"));
        homeSections.add(new HomeSection("HOME_SECTION_NEARBY"));
        homeSections.add(new HomeSection("HOME_SECTION_NEW"));
        homeSections.add(new HomeSection("HOME_SECTION_FAVORITES", false));
        homeSections.add(new HomeSection("HOME_SECTION_RECENT", false));
        homeSections.add(new HomeSection("HOME_SECTION_BOOKINGS"));
        return homeSections;
    }

    public boolean isSearchTopicPinned(String searchTopic) {
        // Pinned sections are matched by section id plus query parameter, so a value counts as
        // pinned only under the section id it was pinned with.
        return findHomeSection("HOME_SECTION_SEARCH", searchTopic) != null;
    }

    public void pinOrUnpinSearchTopic(String searchTopic, boolean pin) {
        addOrRemoveHomeSection("HOME_SECTION_SEARCH", searchTopic, searchTopic, pin);
    }

    public boolean isCategoryPinned(String categoryId) {
        return findHomeSection("HOME_SECTION_CATEGORY", categoryId) != null;
    }

    public void pinOrUnpinCategory(RealmEventCategory category, boolean pin) {
        // Categories are displayed by name but matched by id; artists and venues below follow the
        // same split, using their codes for matching.
        addOrRemoveHomeSection("HOME_SECTION_CATEGORY", category.getName(), category.getId(), pin);
    }

    public boolean isArtistPinned(String artistGid) {
        return findHomeSection("HOME_SECTION_ARTIST", artistGid) != null;
    }

    public void pinOrUnpinArtist(RealmArtist artist, boolean pin) {
        addOrRemoveHomeSection("HOME_SECTION_ARTIST", artist.getName(), artist.getArtistCode(), pin);
    }

    public boolean isVenuePinned(String venueGid) {
        return findHomeSection("HOME_SECTION_VENUE", venueGid) != null;
    }

    public void pinOrUnpinVenue(RealmVenue venue, boolean pin) {
        addOrRemoveHomeSection("HOME_SECTION_VENUE", venue.getVenueName(), venue.getVenueCode(), pin);
    }

    @Nullable
    private HomeSection findHomeSection(String sectionId, String searchQueryParameter) {
        // Returns the first match in stored order, or null when nothing matches.
        List<HomeSection> sortedHomeSections = getSortedHomeSections();

        for (HomeSection section : sortedHomeSections) {
            if (TextUtils.equals(section.getId(), sectionId)
                    && TextUtils.equals(section.getSearchQueryParameters(), searchQueryParameter)) {
                return section;
            }
        }

        return null;
    }

    /**
     * Pinning an item that is already pinned, or unpinning one that is absent, changes nothing,
     * but the list is still written back. New pins are appended at the end of the order.
     */
    private void addOrRemoveHomeSection(String sectionId, String displayedInformation, String searchQueryParameter, boolean pinSection) {
        List<HomeSection> sortedHomeSections = getSortedHomeSections();
        HomeSection existingHomeSection = findHomeSection(sectionId, searchQueryParameter);

        if (pinSection && existingHomeSection == null) {
            sortedHomeSections.add(new HomeSection(sectionId, displayedInformation, searchQueryParameter, true));
        } else if (!pinSection && existingHomeSection != null) {
            sortedHomeSections.remove(existingHomeSection);
        }

        saveSortedHomeSections(sortedHomeSections);
    }

    public void saveSortedHomeSections(List<HomeSection> sortedHomeSections) {
        // Overwrites the whole stored order.
        Paper.book().write(KEY_HOME_SECTIONS, sortedHomeSections);
    }

    /**
     * The position is found with equals across the stored order; a section that is not found gives
     * 0, the same as the first position.
     */
    public int getHomeSectionIndex(HomeSection homeSection) {
        List<HomeSection> sortedHomeSections = getSortedHomeSections();

        for (int i = 0; i < sortedHomeSections.size(); i++) {
            if (ObjectsCompat.equals(sortedHomeSections.get(i), homeSection)) {
                return i;
            }
        }

        return 0;
    }
}
