/*
 * Maps named screens and user clicks to fixed event strings and forwards them to one pluggable
 * AnalyticsTracker held by a single shared instance. A tracker must be handed in through
 * setGoogleTracker first; until then every tracking call is a silent no-op. Screen methods go
 * through trackScreenDisplayed and click methods through trackClickEvent, both of which check the
 * tracker before sending. Some click methods send several events in a fixed order, and some send
 * an event only when a parameter is set.
 */
package fr.obrerex.common.analytics;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

/**
 * As a single-element enum, INSTANCE is the only facade, so its tracker field is shared by every
 * caller in the process.
 */
public enum AnalyticsFacade {
  INSTANCE;

  //region Screens
  private static final String SCREEN_SPLASH = "page_splashscreen";
  private static final String SCREEN_HOME_FEATURED = "page_home_featured";
  private static final String SCREEN_HOME_SUBSCRIBERS = "page_home_subscribers";
  private static final String SCREEN_HOME_CATEGORIES = "page_home_categories";
  private static final String SCREEN_HOME = "page_home";
  private static final String SCREEN_HOME_CUSTOM = "page_home_custom_home";
  /**
   * Format pattern rather than a fixed name: categoryDisplayed puts the category into %s, so
   * "Concerts" gives "page_category_Concerts".
   */
  private static final String SCREEN_CATEGORY = "page_category_%s";
  private static final String SCREEN_SEARCH = "page_search";
  private static final String SCREEN_SEARCH_FILTERS = "page_search_filters";
  private static final String SCREEN_SEARCH_RESULTS = "page_search_results";
  private static final String SCREEN_EVENT_DETAILS = "page_event_details";
  private static final String SCREEN_EVENT_RATING_LIST = "page_event_details_ratings_list";
  private static final String SCREEN_EVENT_RATING_WRITE = "page_event_details_ratings_write";
  private static final String SCREEN_FAVORITES = "page_favorites";
  private static final String SCREEN_HISTORY = "page_history";
  private static final String SCREEN_HOME_CUSTOM_EMPTY = "page_home_custom_home_empty";
  private static final String SCREEN_HOME_CUSTOM_CONFIGURED = "page_home_custom_home_configured";
  private static final String SCREEN_HOME_CUSTOM_SETUP = "page_home_custom_home_setup";
  /**
   * Public, unlike most screen names, so code outside the enum can pass it to trackScreenDisplayed
   * directly.
   */
  public static final String SCREEN_BOOKING_FAILURE = "page_booking_error";
  public static final String SCREEN_BOOKING_SUCCESS = "page_booking_success";
  private static final String SCREEN_ACCOUNT_LOGGED_IN = "page_account_logged_in";
  private static final String SCREEN_ACCOUNT_LOST_PASSWORD = "page_account_lost_password";
  private static final String SCREEN_ACCOUNT_EDIT = "page_account_edit";
  private static final String SCREEN_ACCOUNT_REGISTER = "page_account_register";
  private static final String SCREEN_ACCOUNT_LOGIN = "page_account_login";
  private static final String SCREEN_LEGAL_TERMS = "page_legal_terms";
  private static final String SCREEN_TERMS_OF_SELL = "page_terms_of_sell";
  private static final String SCREEN_ABOUT = "page_about";
  private static final String SCREEN_MUSIC_SCAN = "page_music_scan";
  private static final String SCREEN_MUSIC_SCAN_ARTISTS = "page_music_scan_artists";
  private static final String SCREEN_NOTIFICATIONS = "page_notifications";
  private static final String SCREEN_NOTIFICATIONS_VENUES = "page_notifications_venues";
  private static final String SCREEN_NOTIFICATIONS_ARTISTS = "page_notifications_artists";
  private static final String SCREEN_NOTIFICATIONS_SEARCH = "notifications_search";
  private static final String SCREEN_NOTIFICATIONS_DETAILS = "page_notifications_details";
  private static final String SCREEN_TICKETS = "page_tickets";
  private static final String SCREEN_TICKETS_DETAIL = "page_tickets_details";
  //endregion

  //region Click
  private static final String CLICK_EVENT_DETAILS_FAVORITE = "click_event_details_favorite";
  private static final String CLICK_EVENT_DETAILS_NOTIFICATIONS = "click_event_details_notifications";
  private static final String CLICK_EVENT_DETAILS_REVIEW = "click_event_details_review";
  private static final String CLICK_EVENT_DETAILS_CATEGORY = "click_event_details_category";
  private static final String CLICK_EVENT_DETAILS_SHARE = "click_event_details_share";
  private static final String CLICK_EVENT_DETAILS_BOOKING = "click_event_details_booking";
  private static final String CLICK_EVENT_DETAILS_ITINERARY = "click_event_details_itinerary";
  private static final String CLICK_EVENT_DETAILS_REVIEW_RATING = "click_event_details_review_rating";
  private static final String CLICK_EVENT_DETAILS_REVIEW_COMMENT = "click_event_details_review_comment";
  private static final String CLICK_EVENT_DETAILS = "click_event_details";
  private static final String CLICK_HOME_FEATURED_EVENT_DETAILS = "click_home_featured_event_details";
  private static final String CLICK_CUSTOM_HOME_EVENT_DETAILS = "click_custom_home_event_details";
  private static final String CLICK_CUSTOM_HOME_EDIT = "click_custom_home_edit";
  private static final String CLICK_CUSTOM_HOME_INIT = "click_custom_home_init";
  private static final String CLICK_CUSTOM_HOME_CONFIG_SUBCATEGORY = "click_custom_home_config_subcategory";
  private static final String CLICK_SEARCH_QUERY = "click_search_query";
  private static final String CLICK_SEARCH_HISTORY = "click_search_history";
  private static final String CLICK_SEARCH_CATEGORY = "click_search_category";
  private static final String CLICK_SEARCH_DATE_TODAY = "click_search_date_today";
  private static final String CLICK_SEARCH_DATE_TOMORROW = "click_search_date_tomorrow";
  private static final String CLICK_SEARCH_DATE_CUSTOM = "click_search_date_custom";
  private static final String CLICK_SEARCH_EVENT_DETAILS = "click_search_event_details";
  private static final String CLICK_SEARCH_SORT_PRICE = "click_search_sort_price";
  private static final String CLICK_MENU_SHARE = "click_menu_share";
  private static final String CLICK_MENU_TWITTER = "click_menu_twitter";
  private static final String CLICK_MENU_FACEBOOK = "click_menu_facebook";
  private static final String CLICK_MENU_INSTAGRAM = "click_menu_instagram";
  private static final String CLICK_FAVORITES_EVENT = "click_favorites_event";
  private static final String CLICK_SEARCH_CITY = "click_search_city";
  private static final String CLICK_SEARCH_RANGE = "click_search_range";
  private static final String CLICK_SEARCH_PRICE = "click_search_price";
  private static final String CLICK_HISTORY_EVENT = "click_history_event";
  private static final String CLICK_NOTIFICATIONS_ARTISTS = "click_notifications_artist";
  private static final String CLICK_NOTIFICATIONS_VENUE = "click_notifications_venue";
  private static final String CLICK_NOTIFICATIONS_SEARCH = "click_notifications_search_click";
  private static final String CLICK_NOTIFICATIONS_EVENT_DETAILS = "click_notifications_event_details";
  private static final String CLICK_NOTIFICATIONS_SUBSCRIBE = "click_notifications_subscribe";
  private static final String CLICK_NOTIFICATIONS_UNSUBSCRIBE = "click_notifications_unsubscribe";
  private static final String CLICK_NOTIFICATIONS_DELETE_ARTIST = "click_notifications_delete_artist";
  private static final String CLICK_NOTIFICATIONS_DELETE_VENUE = "click_notifications_delete_venue";
  private static final String CLICK_TICKETS_DETAILS = "click_tickets_details";
  /**
   * Public, so code outside the enum can pass it to trackClickEvent directly.
   */
  public static final String CLICK_TICKETS_BARCODE = "click_tickets_barcode";
  private static final String CLICK_FAVORITES_SORT_PRICE = "click_favorites_sort_price";
  private static final String CLICK_ACCOUNT_REGISTRATION_FACEBOOK = "click_account_registration_facebook";
  private static final String CLICK_ACCOUNT_REGISTRATION_MORE_INFORMATION = "click_account_registration_more_information";
  private static final String CLICK_ACCOUNT_REGISTRATION_NEWSLETTER = "click_account_registration_newsletter";
  private static final String CLICK_ACCOUNT_REGISTRATION_EDIT_NEWSLETTER = "click_account_edit_newsletter";
  private static final String CLICK_MUSIC_ARTISTS_FOUND = "click_music_artists_found";
  private static final String CLICK_MUSIC_ARTISTS_ADDED = "click_music_artists_added";
  private static final String CLICK_MUSIC_ARTISTS_VALIDATE = "click_music_artists_validate";
  private static final String CLICK_SUBSCRIBERS = "click_subscribers";
  /**
   * Sent only by sendBookingOrigin, with the booking origin string as its label.
   */
  private static final String CLICK_BOOKING_CREATE_BASKET = "click_booking_create_basket";
  //endregion

  public static final String BOOKING_ORIGIN_HOME = "home";
  /**
   * Origin strings such as this one are meant for onEventBookClick, which sends whatever non-empty
   * string it gets as the label of the basket click.
   */
  public static final String BOOKING_ORIGIN_MEMBERS = "members";
  public static final String BOOKING_ORIGIN_FAVORITES = "favorites";
  public static final String BOOKING_ORIGIN_HISTORY = "history";
  public static final String BOOKING_ORIGIN_NOTIFICATION = "notification";
  public static final String BOOKING_ORIGIN_SEARCH = "search";
  public static final String BOOKING_ORIGIN_CUSTOM_HOME = "custom_home";
  public static final String BOOKING_ORIGIN_NAVIGATION = "navigation";
  public static final String BOOKING_ORIGIN_COUNTDOWN = "countdown";

  /**
   * Stays null until setGoogleTracker runs, and while it is null every tracking method drops its
   * event.
   */
  private AnalyticsTracker mTracker;

  /**
   * Does not call init on the tracker, so init must run before the first event reaches it; passing
   * null switches tracking off again.
   */
  public void setGoogleTracker(AnalyticsTracker tracker) {
    mTracker = tracker;
  }

  /**
   * Only checks for a non-null tracker, not whether the tracker's init has run.
   */
  private boolean isTrackerReady() {
    return mTracker != null;
  }

  /**
   * @param screenName Name of the screen to track
   */
  public void trackScreenDisplayed(String screenName) {
    // The name reaches the tracker unchanged; any prefixing is left to the tracker.
    if (isTrackerReady()) {
      mTracker.sendViewEvent(screenName);
    }
  }

  /**
   * Sends a null label, which GoogleTracker treats as no label at all.
   */
  public void trackClickEvent(String clickName) {
    if (isTrackerReady()) {
      mTracker.sendClickEvent(clickName, null);
    }
  }

  /**
   * @param clickName
   * @param label optional label sent with the click
   */
  public void trackClickEvent(String clickName, String label) {
    // The label may be null or empty; the tracker decides whether to attach it.
    if (isTrackerReady()) {
      mTracker.sendClickEvent(clickName, label);
    }
  }

  /**
   * Each screen method from here on sends one fixed screen name and takes no other action.
   */
  public void splashScreenDisplayed() {
    trackScreenDisplayed(SCREEN_SPLASH);
  }

  public void homeFeaturedDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_FEATURED);
  }

  public void customHomeDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_CUSTOM);
  }

  public void homeCategoriesDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_CATEGORIES);
  }

  public void homeSubscribersDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_SUBSCRIBERS);
  }

  public void homeDisplayed() {
    trackScreenDisplayed(SCREEN_HOME);
  }

  public void customHomeNoConfigurationDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_CUSTOM_EMPTY);
  }

  /**
   * Despite its name, this records a screen view, not a click.
   */
  public void customHomeConfigured() {
    trackScreenDisplayed(SCREEN_HOME_CUSTOM_CONFIGURED);
  }

  public void customHomeSetupDisplayed() {
    trackScreenDisplayed(SCREEN_HOME_CUSTOM_SETUP);
  }

  public void categoryDisplayed(String categoryName) {
    // A null categoryName still sends an event, because String.format renders it as "null", giving
    // "page_category_null".
    trackScreenDisplayed(String.format(SCREEN_CATEGORY, categoryName));
  }

  public void searchDisplayed() {
    trackScreenDisplayed(SCREEN_SEARCH);
  }

  public void searchFiltersDisplayed() {
    trackScreenDisplayed(SCREEN_SEARCH_FILTERS);
  }

  public void searchResultDisplayed() {
    trackScreenDisplayed(SCREEN_SEARCH_RESULTS);
  }

  public void eventDetailsDisplayed() {
    trackScreenDisplayed(SCREEN_EVENT_DETAILS);
  }

  private void sendBookingOrigin(String bookingOrigin) {
    // Skipped for null or empty origins, so a booking with no origin records only the booking
    // click and no basket event.
    if (!StringUtils.isNullOrEmpty(bookingOrigin)) {
      trackClickEvent(CLICK_BOOKING_CREATE_BASKET, bookingOrigin);
    }
  }

  public void ratingListDisplayed() {
    trackScreenDisplayed(SCREEN_EVENT_RATING_LIST);
  }

  public void writeRatingDisplayed() {
    trackScreenDisplayed(SCREEN_EVENT_RATING_WRITE);
  }

  public void favoritesDisplayed() {
    trackScreenDisplayed(SCREEN_FAVORITES);
  }

  public void historyDisplayed() {
    trackScreenDisplayed(SCREEN_HISTORY);
  }

  public void accountDisplayed() {
    trackScreenDisplayed(SCREEN_ACCOUNT_LOGGED_IN);
  }

  public void passwordForgottenDisplayed() {
    trackScreenDisplayed(SCREEN_ACCOUNT_LOST_PASSWORD);
  }

  public void accountEditDisplayed() {
    trackScreenDisplayed(SCREEN_ACCOUNT_EDIT);
  }

  public void accountRegisterDisplayed() {
    trackScreenDisplayed(SCREEN_ACCOUNT_REGISTER);
  }

  public void loginDisplayed() {
    trackScreenDisplayed(SCREEN_ACCOUNT_LOGIN);
  }

  public void noticesDisplayed() {
    trackScreenDisplayed(SCREEN_LEGAL_TERMS);
  }

  public void termOfSellsDisplayed() {
    trackScreenDisplayed(SCREEN_TERMS_OF_SELL);
  }

  public void aboutDisplayed() {
    trackScreenDisplayed(SCREEN_ABOUT);
  }

  public void musicScanDisplayed() {
    trackScreenDisplayed(SCREEN_MUSIC_SCAN);
  }

  public void musicScanArtistsDisplayed() {
    trackScreenDisplayed(SCREEN_MUSIC_SCAN_ARTISTS);
  }

  public void alertsDisplayed() {
    trackScreenDisplayed(SCREEN_NOTIFICATIONS);
  }

  public void alertVenuesDisplayed() {
    trackScreenDisplayed(SCREEN_NOTIFICATIONS_VENUES);
  }

  public void alertArtistsDisplayed() {
    trackScreenDisplayed(SCREEN_NOTIFICATIONS_ARTISTS);
  }

  public void alertSearchDisplayed() {
    trackScreenDisplayed(SCREEN_NOTIFICATIONS_SEARCH);
  }

  public void alertDetails() {
    trackScreenDisplayed(SCREEN_NOTIFICATIONS_DETAILS);
  }

  public void ticketsDisplayed() {
    trackScreenDisplayed(SCREEN_TICKETS);
  }

  public void ticketDetailsDisplayed() {
    trackScreenDisplayed(SCREEN_TICKETS_DETAIL);
  }

  public void onEventClick(String eventId, @Nullable String categoryName) {
    // Both events are always sent, in this order; with a null categoryName the category click
    // still goes out, just without a label.
    trackClickEvent(CLICK_EVENT_DETAILS, eventId);
    trackClickEvent(CLICK_EVENT_DETAILS_CATEGORY, categoryName);
  }

  public void onEventFeaturedClick() {
    trackClickEvent(CLICK_HOME_FEATURED_EVENT_DETAILS);
  }

  public void onCustomHomeEventClick() {
    trackClickEvent(CLICK_CUSTOM_HOME_EVENT_DETAILS);
  }

  public void onCustomHomeModifyClick() {
    trackClickEvent(CLICK_CUSTOM_HOME_EDIT);
  }

  public void onCustomHomeInitClick() {
    trackClickEvent(CLICK_CUSTOM_HOME_INIT);
  }

  public void onCustomHomeSubCategoryClick(String subCategory) {
    // The subcategory string becomes the click label.
    trackClickEvent(CLICK_CUSTOM_HOME_CONFIG_SUBCATEGORY, subCategory);
  }

  public void onSearch(SearchMethodParameters parameters) {
    // Sent even when the query text is empty, so every search records a query click; parameters
    // must not be null, since its getters are called directly.
    trackClickEvent(CLICK_SEARCH_QUERY, parameters.getQueryText());
    // The three follow-up events are sent in this order and each only when its value is set, so a
    // search with no location, radius 0 and price 0 records just the query click.
    trackSearchLocation(parameters);
    trackSearchRadius(parameters);
    trackSearchMaxPrice(parameters);
  }

  private void trackSearchMaxPrice(SearchMethodParameters parameters) {
    int maxPrice = parameters.getMaxPrice();
    // Zero or a negative price counts as unset; a max price of 50 is sent as the label "50".
    if (maxPrice > 0) {
      trackClickEvent(CLICK_SEARCH_PRICE, String.valueOf(maxPrice));
    }
  }

  private void trackSearchRadius(SearchMethodParameters parameters) {
    long searchRadius = parameters.getSearchRadius();
    // Same rule as the price: only a positive radius is sent, as its decimal string, e.g. 25 gives
    // "25".
    if (searchRadius > 0) {
      trackClickEvent(CLICK_SEARCH_RANGE, String.valueOf(searchRadius));
    }
  }

  private void trackSearchLocation(SearchMethodParameters parameters) {
    String location = parameters.getLocation();
    // TextUtils.isEmpty covers both null and "", so neither produces a city click.
    if (!TextUtils.isEmpty(location)) {
      trackClickEvent(CLICK_SEARCH_CITY, location);
    }
  }

  public void onSearchHistoryClick() {
    trackClickEvent(CLICK_SEARCH_HISTORY);
  }

  public void onSearchCategoryClick(String category) {
    // The category string is sent as the label as is.
    trackClickEvent(CLICK_SEARCH_CATEGORY, category);
  }

  public void onSearchTodayClick() {
    trackClickEvent(CLICK_SEARCH_DATE_TODAY);
  }

  public void onSearchTomorrowClick() {
    trackClickEvent(CLICK_SEARCH_DATE_TOMORROW);
  }

  public void onSearchCustomDateClick() {
    trackClickEvent(CLICK_SEARCH_DATE_CUSTOM);
  }

  public void onSearchEventClick(String eventId) {
    // The event id is the label, so search clicks can be told apart per event.
    trackClickEvent(CLICK_SEARCH_EVENT_DETAILS, eventId);
  }

  public void onSearchSortPriceClick() {
    trackClickEvent(CLICK_SEARCH_SORT_PRICE);
  }

  public void onMenuShareClick() {
    trackClickEvent(CLICK_MENU_SHARE);
  }

  public void onTwitterClick() {
    trackClickEvent(CLICK_MENU_TWITTER);
  }

  public void onFacebookClick() {
    trackClickEvent(CLICK_MENU_FACEBOOK);
  }

  public void onInstagramClick() {
    trackClickEvent(CLICK_MENU_INSTAGRAM);
  }

  public void onEventFavoriteClick() {
    trackClickEvent(CLICK_EVENT_DETAILS_FAVORITE);
  }

  public void onEventAddToAlertClick() {
    trackClickEvent(CLICK_EVENT_DETAILS_NOTIFICATIONS);
  }

  public void onEventShareClick() {
    trackClickEvent(CLICK_EVENT_DETAILS_SHARE);
  }

  public void onEventRateClick() {
    trackClickEvent(CLICK_EVENT_DETAILS_REVIEW);
  }

  public void onEventItineraryClick() {
    trackClickEvent(CLICK_EVENT_DETAILS_ITINERARY);
  }

  public void onEventBookClick(String bookingOrigin) {
    // The booking click is always sent first; then sendBookingOrigin adds the basket click when an
    // origin is given, so "search" yields click_event_details_booking followed by
    // click_booking_create_basket labelled "search".
    trackClickEvent(CLICK_EVENT_DETAILS_BOOKING);
    sendBookingOrigin(bookingOrigin);
  }

  public void onRatingValidationClick(int rating, String comment) {
    // The rating is always sent, as its decimal string, e.g. 4 gives "4".
    trackClickEvent(CLICK_EVENT_DETAILS_REVIEW_RATING, String.valueOf(rating));
    // The comment text itself becomes the label, and only a non-empty comment is sent.
    if (!TextUtils.isEmpty(comment)) {
      trackClickEvent(CLICK_EVENT_DETAILS_REVIEW_COMMENT, comment);
    }
  }

  public void onFavoriteEventClick() {
    trackClickEvent(CLICK_FAVORITES_EVENT);
  }

  public void onEventHistoryClick() {
    trackClickEvent(CLICK_HISTORY_EVENT);
  }

  public void onFacebookAccountRegistration() {
    trackClickEvent(CLICK_ACCOUNT_REGISTRATION_FACEBOOK);
  }

  public void onAccountMoreInformationClick() {
    trackClickEvent(CLICK_ACCOUNT_REGISTRATION_MORE_INFORMATION);
  }

  public void onRegisterNewsletterCheck() {
    trackClickEvent(CLICK_ACCOUNT_REGISTRATION_NEWSLETTER);
  }

  public void onMusicScanValidation(int found, int added) {
    // Three events in order: found count, added count, then the validate click; counts are sent
    // even when zero, e.g. found 12, added 3 gives labels "12" and "3".
    trackClickEvent(CLICK_MUSIC_ARTISTS_FOUND, String.valueOf(found));
    trackClickEvent(CLICK_MUSIC_ARTISTS_ADDED, String.valueOf(added));
    trackClickEvent(CLICK_MUSIC_ARTISTS_VALIDATE);
  }

  public void onAlertDeleteArtistClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_DELETE_ARTIST);
  }

  public void onAlertDeleteVenueClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_DELETE_VENUE);
  }

  public void onAlertVenueClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_VENUE);
  }

  public void onAlertArtistClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_ARTISTS);
  }

  public void onAlertsSearchResultClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_SEARCH);
  }

  public void onAlertNextEventClick() {
    trackClickEvent(CLICK_NOTIFICATIONS_EVENT_DETAILS);
  }

  public void onTicketClick() {
    trackClickEvent(CLICK_TICKETS_DETAILS);
  }

  public void onAccountEditNewsletterCheck() {
    // Uses the account-edit key, which differs from the registration newsletter key, so the two
    // checkboxes are counted separately.
    trackClickEvent(CLICK_ACCOUNT_REGISTRATION_EDIT_NEWSLETTER);
  }

  public void onAlertSubscribe() {
    // Subscribe and unsubscribe use separate keys and carry no label, so which alert was changed
    // is not recorded.
    trackClickEvent(CLICK_NOTIFICATIONS_SUBSCRIBE);
  }

  public void onAlertUnsubscribe() {
    trackClickEvent(CLICK_NOTIFICATIONS_UNSUBSCRIBE);
  }

  public void onSortFavoriteClick() {
    // Records the price sort on the favorites list, kept apart from the search sort key.
    trackClickEvent(CLICK_FAVORITES_SORT_PRICE);
  }
}
