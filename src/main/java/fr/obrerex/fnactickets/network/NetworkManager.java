package fr.obrerex.fnactickets.network;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.interfaces.IDigitalTicketDownloadListener;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.SearchKeyword;
import fr.obrerex.fnactickets.models.TicketType;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.AlertParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistDetailsParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.BestSellersMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.CreateAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EditAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EditCustomHomeCategoryParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventDetailsMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventsCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.FriendsEventsParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LinkFacebookAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.PaginatedMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.PlaylistMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ResetPasswordMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SaveFacebookParameter;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchAlertParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.TransactionsResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UpdateFavoriteMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueDetailsParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.WriteRatingParameters;
import fr.obrerex.fnactickets.models.network.ws.WSSearchRequest;
import fr.obrerex.fnactickets.models.network.ws.WSSearchResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCode;
import fr.obrerex.fnactickets.models.realm.RealmFilter;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;
import fr.obrerex.fnactickets.models.serializers.EventTypeAdapterFactory;
import fr.obrerex.fnactickets.models.serializers.RealmEventCodeDeserializer;
import fr.obrerex.fnactickets.models.serializers.RealmEventDeserializer;
import fr.obrerex.fnactickets.models.serializers.RealmTicketNumberDeserializer;
import fr.obrerex.fnactickets.models.serializers.TickLiveCallResponseDeserializer;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum NetworkManager {

    INSTANCE;

    private static final String TAG = NetworkManager.class.getName();

    /**
     * This counts retries, not requests. With index 0 for the first try, up to 11 requests are
     * made.
     */
    private static final long MAX_ATTEMPTS = 10;

    /**
     * Seconds to wait between ticket download attempts.
     */
    private static final long CONTENT_GENERATION_DELAY = 3;

    // 1 minute
    private static final int HTTP_CONNECT_TIMEOUT = 60;

    // 1 minute
    private static final int HTTP_READ_TIMEOUT = 60;


    /**
     * Ticket download retries are scheduled here and run one task at a time on this single thread.
     */
    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();


    private ITickAndLiveService mTickAndLiveService;

    private IWSService mWSService;

    private ICmsApiService mCmsApiService;


    // Cookies

    private List<String> mTicketDownloadCookies;


    /**
     * The enum constructor runs once, on first use of INSTANCE, and builds all three clients at
     * that time.
     */
    NetworkManager() {

        // All three services share this Gson, so lenient parsing and the custom deserializers
        // apply to each of them. Dates are expected with a time zone after the seconds.
        Gson gson = new GsonBuilder().setLenient()
                .registerTypeAdapter(TickLiveCallResponse.class, new TickLiveCallResponseDeserializer())
                .registerTypeAdapter(RealmTicketNumber.class, new RealmTicketNumberDeserializer())
                .registerTypeAdapter(RealmEvent.class, new RealmEventDeserializer())
                .registerTypeAdapter(RealmEventCode.class, new RealmEventCodeDeserializer())
                .registerTypeAdapterFactory(new EventTypeAdapterFactory())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                .create();

        initTickLiveService(gson);
        initWSService(gson);
        initCmsApiService(gson);
    }

    private void initTickLiveService(Gson gson) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {

                    Request request = chain.request();

                    // Every request of this client gets the user's token header, with its method
                    // and body kept as they are. Only this client has the interceptor, so WS and
                    // CMS requests carry neither the token nor the download cookies.
                    Request.Builder requestBuilder = request.newBuilder().
                            addHeader("TLUserToken", DataContainer.INSTANCE.getAuthenticationToken())
                            .method(request.method(), request.body());

                    // We place the persistent cookies (because of generated content)
                    List<String> cookies = mTicketDownloadCookies;
                    if (cookies != null) {

                        for (String cookie : cookies) {
                            requestBuilder.addHeader("Cookie", cookie);
                        }
                    }

                    return chain.proceed(requestBuilder.build());

                });


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("fnactickets.tl.url", "https://mobile.ticketing.example"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();

        mTickAndLiveService = retrofit.create(ITickAndLiveService.class);
    }

    private void initWSService(Gson gson) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("fnactickets.ws.url", "https://apps.ticketing.example:8080/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();

        mWSService = retrofit.create(IWSService.class);
    }

    private void initCmsApiService(Gson gson) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("fnactickets.cms.url", "https://apps.ticketing.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();

        mCmsApiService = retrofit.create(ICmsApiService.class);
    }


    /**
     * Use this method to create a new T&L request. Methods can be added to the resulting instance of {@link TickLiveRequest}.
     * Then call {@link #executeTickAndLiveRequest(TickLiveRequest, ITaskCallback)}.
     *
     * @return A fresh instance of {@link TickLiveRequest}.
     */
    public TickLiveRequest startNewTickAndLiveRequest() {
        return new TickLiveRequest();
    }


    /**
     * Use this method when you want to perform a single call without any persistence layer (no  Realm parameter for saving the content after the execution of the call).
     * Otherwise you should use {@link #executeTickAndLiveRequest(TickLiveRequest, Realm, ITaskCallback)}.
     *
     * @param tickAndLiveRequest An instance of a T&L request that contains a list of T&L method calls.
     * @param callback           A reference that will be call upon success or failure of the network request.
     */
    public void executeTickAndLiveRequest(final TickLiveRequest tickAndLiveRequest, final ITaskCallback<TickLiveResponse> callback) {
        executeTickAndLiveRequest(tickAndLiveRequest, null, callback);
    }

    /**
     * The main method that send a request to the T&L endpoint (rest). It will parse the results and save them in Realm (if the content is supported by the application) (see {@link #handleResponse(TickLiveRequest, Realm, Response, ITaskCallback)}).
     *
     * @param tickAndLiveRequest An instance of a T&L request that contains a list of T&L method calls.
     * @param realm              Used for saving the content in Realm. This parameter can be null but, if null, no data will be saved.
     * @param callback           A reference that will be call upon success or failure of the network request.
     */
    public void executeTickAndLiveRequest(final TickLiveRequest tickAndLiveRequest, final Realm realm, final ITaskCallback<TickLiveResponse> callback) {

        // Retrofit on Android delivers these callbacks on the main thread. Realm instances are
        // bound to the thread that opened them, so the realm passed in must be usable there.
        mTickAndLiveService.callMethods(tickAndLiveRequest).enqueue(new Callback<TickLiveResponse>() {
            @Override
            public void onResponse(@NonNull Call<TickLiveResponse> call, @NonNull Response<TickLiveResponse> response) {
                handleResponse(tickAndLiveRequest, realm, response, callback);
            }

            @Override
            public void onFailure(@NonNull Call<TickLiveResponse> call, @NonNull Throwable t) {
                onCallFailed(t, callback);
            }
        });
    }


    // search

    /**
     * Sends a request to the search webservice. It will parse the results and save them in Realm (if the content is supported by the application) (see {@link #handleResponse(TickLiveRequest, Realm, Response, ITaskCallback)}).
     *
     * @param tickAndLiveRequest An instance of a T&L request that contains a list of T&L method calls.
     * @param realm              Used for saving the content in Realm. This parameter can be null but, if null, no data will be saved.
     * @param callback           A reference that will be call upon success or failure of the network request.
     */
    public void executeWSRequest(final TickLiveRequest tickAndLiveRequest, final Realm realm, final ITaskCallback<TickLiveResponse> callback) {

        // Results are handled the same way as T&L calls, but through the WS client, which adds no
        // token and no cookies.
        mWSService.callMethods(tickAndLiveRequest).enqueue(new Callback<TickLiveResponse>() {
            @Override
            public void onResponse(@NonNull Call<TickLiveResponse> call, @NonNull Response<TickLiveResponse> response) {
                handleResponse(tickAndLiveRequest, realm, response, callback);
            }

            @Override
            public void onFailure(@NonNull Call<TickLiveResponse> call, @NonNull Throwable t) {
                onCallFailed(t, callback);
            }
        });
    }


    /**
     * Execute the T&L call on the current thread and returns the raw response.
     *
     * @param tickAndLiveRequest T&L request to execute
     * @return Raw response containing the HTTP code and T&L result
     * @throws IOException If the network call fails
     */
    public Response<TickLiveResponse> executeTickAndLiveRequestOnCurrentThread(final TickLiveRequest tickAndLiveRequest) throws IOException {

        // Blocks the calling thread and returns the raw response without going through
        // handleResponse, so there is no authentication check and no Realm save. On Android this
        // must not run on the main thread.
        return mTickAndLiveService.callMethods(tickAndLiveRequest).execute();
    }

    private void handleResponse(final TickLiveRequest tickAndLiveRequest, Realm realm, Response<TickLiveResponse> response, ITaskCallback<TickLiveResponse> callback) {
        // The next-page flag was set by the add...Call helpers when the request was built (page >
        // 0). It travels with the request to the save step.
        boolean isNextPage = tickAndLiveRequest.isNextPage();
        TickLiveResponse tickAndLiveResponse = response.body();

        if (response.isSuccessful()) {

            // Authentication errors are checked before anything is saved. When one is found,
            // nothing is written to Realm and only onAuthenticationError is called, never
            // onSuccess.
            if (hasAuthenticationErrors(tickAndLiveResponse)) {
                if (callback != null) {
                    callback.onAuthenticationError();
                }
            } else {
                if (tickAndLiveResponse != null) {
                    handleSpecificTLResponse(realm, tickAndLiveResponse, isNextPage);
                }

                // Also reached when the body is null or when no call result was saved, so callers
                // must accept a null body.
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }

        } else {

            // For a non-2xx code, the callback gets a RuntimeException carrying the HTTP code, and
            // the body is not read.
            onCallFailed(new RuntimeException("T&L request unsuccessful: " + response.code()), callback);
        }
    }

    /**
     * Errors are only looked for while a user is authenticated. An anonymous session never reports
     * an authentication error here, whatever the call results say. The first call with an error
     * ends the scan.
     */
    private boolean hasAuthenticationErrors(final TickLiveResponse response) {

        // Check for authentication error - indicates that the auth token is no longer valid (logout)
        if (response != null && DataContainer.INSTANCE.hasAuthenticatedUser()) {
            for (TickLiveCallResponse responseItem : response.getResponses()) {
                if (responseItem.hasAuthenticationError()) {
                    Log.i(TAG, "Authentication error for the request: " + responseItem.getId());
                    return true;
                }
            }
        }

        return false;
    }


    private void handleSpecificTLResponse(Realm realm, TickLiveResponse response, boolean isNextPage) {

        // we use a list here so we can create the response and consume it at the very end.
        List<RealmEvent> customHomeEvents = null;

        for (TickLiveCallResponse callResponse : response.getResponses()) {

            // robustness for error in tick'n'live response
            if (callResponse.getResult() == null) {
                // A call whose result is null is skipped, and the other calls of the same response
                // are still handled.
                continue;
            }

            // Results of method ids not listed below are not saved. They reach the caller only
            // through the callback.
            TickLiveMethod responseMethod = TickLiveMethod.parseMethodId(callResponse.getId());
            if (responseMethod == TickLiveMethod.BEST_SELLERS) {
                saveBestSellersResponse(callResponse, realm, isNextPage);

            } else if (responseMethod == TickLiveMethod.EVENTS_CATEGORIES) {
                saveEventsCategories(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.EVENT_DETAILS) {
                saveEventDetails(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.EVENT_RATINGS) {
                saveEventRatings(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.CUSTOM_HOME_EVENTS_ANONYMOUS) {

                // Custom-home results from every category in this response are gathered first,
                // then handed over in a single save with one isNextPage flag instead of one save
                // per category.
                if (customHomeEvents == null) {
                    customHomeEvents = new ArrayList<>();
                }
                SearchMethodResponse searchMethodResponse = callResponse.getResult();
                customHomeEvents.addAll(searchMethodResponse.getEventList());

            } else if (responseMethod == TickLiveMethod.TRANSACTION) {
                saveTransaction(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.ARTIST_ALERT) {
                saveArtistAlert(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.VENUE_ALERT) {
                saveVenueAlert(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.PLAYLIST) {
                saveScannedArtists(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.SEARCH_ARTIST_ALERT) {
                saveSearchArtistAlert(callResponse, realm);

            } else if (responseMethod == TickLiveMethod.SEARCH_VENUE_ALERT) {
                saveSearchVenueAlert(callResponse, realm);
            }
        }

        // The gathered events are dropped when there is no open Realm.
        if (customHomeEvents != null && realm != null && !realm.isClosed()) {
            RealmGuardian.saveCustomHomeEvents(realm, customHomeEvents, isNextPage);
        }
    }

    private void saveBestSellersResponse(TickLiveCallResponse callResponse, Realm realm, boolean isNextPage) {
        if (realm == null || realm.isClosed()) {
            return;
        }

        BestSellersMethodResponse bestSellersMethodResponse = callResponse.getResult();
        List<RealmEvent> eventList = bestSellersMethodResponse.getEventList();

        RealmGuardian.saveBestSellersEvents(realm, eventList, isNextPage);
    }

    private void saveEventsCategories(TickLiveCallResponse callResponse, Realm realm) {

        if (realm == null || realm.isClosed()) {
            return;
        }

        EventsCategoriesResponse eventsCategoriesResponse = callResponse.getResult();

        RealmGuardian.saveEventsCategories(realm, eventsCategoriesResponse);
    }

    private void saveEventDetails(TickLiveCallResponse callResponse, Realm realm) {

        RealmEvent realmEvent = callResponse.getResult();

        if (realm == null || realm.isClosed()) {
            return;
        }

        RealmGuardian.saveEvent(realm, realmEvent);
    }

    /**
     * From here on, the savers pass realm to RealmGuardian with no null or closed check. Only the
     * best sellers, categories and event details savers above return early on a missing realm.
     */
    private void saveEventRatings(TickLiveCallResponse callResponse, Realm realm) {
        List ratings = callResponse.getResult();

        // Null and empty lists are both ignored, so an empty result writes nothing.
        if (ratings == null || ratings.isEmpty()) {
            return;
        }

        RealmGuardian.saveRatings(realm, ratings);
    }

    private void saveTransaction(TickLiveCallResponse callResponse, Realm realm) {
        TransactionsResponse transactionsResponse = callResponse.getResult();
        RealmGuardian.saveTickets(realm, transactionsResponse);
    }

    private void saveArtistAlert(TickLiveCallResponse callResponse, Realm realm) {
        List responseArtistAlert = callResponse.getResult();

        // Only null is skipped. An empty list is still passed to Realm and to the cached
        // configuration.
        if (responseArtistAlert != null) {
            //Save in realm
            RealmGuardian.saveArtistAlerts(realm, responseArtistAlert);

            // Save in cache
            CustomHomeConfiguration configuration = DataContainer.INSTANCE.getCustomHomeConfiguration();
            // After the Realm save, the cached configuration is changed and then set back into
            // DataContainer.
            configuration.addRegisteredArtists(responseArtistAlert);
            DataContainer.INSTANCE.setCustomHomeConfiguration(configuration);
        }
    }

    private void saveVenueAlert(TickLiveCallResponse callResponse, Realm realm) {

        List responseVenueAlert = callResponse.getResult();

        if (responseVenueAlert != null) {
            //Save in realm
            RealmGuardian.saveVenueAlerts(realm, responseVenueAlert);

            // Save in cache
            CustomHomeConfiguration configuration = DataContainer.INSTANCE.getCustomHomeConfiguration();
            configuration.addRegisteredVenues(responseVenueAlert);
            DataContainer.INSTANCE.setCustomHomeConfiguration(configuration);
        }
    }

    private void saveScannedArtists(TickLiveCallResponse callResponse, Realm realm) {

        List scannedArtists = callResponse.getResult();

        if (scannedArtists == null || scannedArtists.isEmpty()) {
            return;
        }

        RealmGuardian.savedScannedArtist(realm, scannedArtists);
    }

    private void saveSearchArtistAlert(TickLiveCallResponse callResponse, Realm realm) {
        List responseSearchedArtistAlert = callResponse.getResult();

        if (responseSearchedArtistAlert == null || responseSearchedArtistAlert.isEmpty()) {
            return;
        }

        RealmGuardian.saveSearchedArtists(realm, responseSearchedArtistAlert);
    }

    private void saveSearchVenueAlert(TickLiveCallResponse callResponse, Realm realm) {
        List venueAlerts = callResponse.getResult();

        if (venueAlerts == null || venueAlerts.isEmpty()) {
            return;
        }

        RealmGuardian.saveSearchedVenues(realm, venueAlerts);
    }


    /**
     * T&L method-specific helpers
     */

    public void addTickAndLiveLoginCall(final TickLiveRequest tickAndLiveRequest, final String mail, final String password, final String deviceHash) {

        LoginMethodParameters loginMethodParameters = new LoginMethodParameters(mail, password, deviceHash);
        tickAndLiveRequest.addRequestCall(TickLiveMethod.LOGIN, loginMethodParameters);
    }

    public void addTickAndLiveUserInfoCall(final TickLiveRequest tickAndLiveRequest) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.USER_INFORMATION, null);
    }

    public void addTickAndLiveLogoutCall(final TickLiveRequest tickAndLiveRequest) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.LOGOUT, null);
    }

    public void addTickAndLiveUpdateAccountCall(final TickLiveRequest tickAndLiveRequest, EditAccountParameters editAccountParameters) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.SET_USER_INFORMATION, editAccountParameters);
    }

    public void addTickAndLiveCreateAccountCall(TickLiveRequest tickAndLiveRequest, CreateAccountParameters createAccountParameters) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.CREATE_ACCOUNT, createAccountParameters);
    }

    public void addTickAndLiveFacebookLinkCall(TickLiveRequest tickAndLiveRequest, LinkFacebookAccountParameters linkFacebookAccountParameters) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.LINK_FACEBOOK, linkFacebookAccountParameters);
    }

    public void addTickLiveResetPasswordCall(TickLiveRequest tickAndLiveRequest, String email) {

        ResetPasswordMethodParameters passwordMethodParameters = new ResetPasswordMethodParameters(email);
        tickAndLiveRequest.addRequestCall(TickLiveMethod.RESET_PASSWORD, passwordMethodParameters);
    }

    public void addBestSellersCall(TickLiveRequest tickAndLiveRequest, int page, Location location) {

        PaginatedMethodParameters paginatedMethodParameters = new PaginatedMethodParameters(page, location);
        tickAndLiveRequest.addRequestCall(TickLiveMethod.BEST_SELLERS, paginatedMethodParameters);
        // Page 0 is the first page, and any higher page marks the whole request as a next page.
        // The flag belongs to the request, so the last paginated helper added decides it for every
        // call in that request.
        tickAndLiveRequest.setNextPage(page > 0);
    }

    public void addTickAndLiveGetEventsCategoriesCall(final TickLiveRequest tickAndLiveRequest) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.EVENTS_CATEGORIES, null);
    }

    public void addEventDetailsCall(TickLiveRequest tickAndLiveRequest, String eventId) {

        EventDetailsMethodParameters eventDetailsMethodParameters = new EventDetailsMethodParameters(eventId);
        tickAndLiveRequest.addRequestCall(TickLiveMethod.EVENT_DETAILS, eventDetailsMethodParameters);
    }

    public void addEventRatingsCall(TickLiveRequest tickAndLiveRequest, String eventId) {
        EventDetailsMethodParameters eventDetailsMethodParameters = new EventDetailsMethodParameters(eventId);
        tickAndLiveRequest.addRequestCall(TickLiveMethod.EVENT_RATINGS, eventDetailsMethodParameters);
    }

    public void addTickAndLiveAddCustomCategoryCall(final TickLiveRequest tickAndLiveRequest, String category) {
        List<String> allChildCategories = EventCategoryUtils.getChildren(category);

        // Only the children of the category are sent, one call each. A category with no children
        // (null or empty list) adds no call at all.
        if (allChildCategories != null && allChildCategories.size() > 0) {
            for (String child : allChildCategories) {
                EditCustomHomeCategoryParameters parameter = new EditCustomHomeCategoryParameters(child);
                tickAndLiveRequest.addRequestCall(TickLiveMethod.ADD_CUSTOM_HOME_CATEGORY, parameter);
            }
        }
    }

    public void addTickAndLiveRemoveCustomCategoryCall(final TickLiveRequest tickAndLiveRequest, String categoryId) {

        List<String> categoriesToRemove = EventCategoryUtils.getChildren(categoryId);

        // As with adding, only child categories are removed, one call per child. No children means
        // no call.
        if (categoriesToRemove != null && categoriesToRemove.size() > 0) {
            for (String toRemove : categoriesToRemove) {
                EditCustomHomeCategoryParameters parameter = new EditCustomHomeCategoryParameters(toRemove);
                tickAndLiveRequest.addRequestCall(TickLiveMethod.REMOVE_CUSTOM_HOME_CATEGORY, parameter);
            }
        }
    }

    public void addTickAndLiveGetCustomCategoriesCall(final TickLiveRequest tickAndLiveRequest) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.GET_CUSTOM_HOME_CATEGORIES, null);
    }

    @Deprecated
    public void addTickAndLiveSearchMethodCall(final TickLiveRequest tickAndLiveRequest, SearchMethodParameters searchMethodParameters) {

        tickAndLiveRequest.addRequestCall(TickLiveMethod.SEARCH, searchMethodParameters);
    }

    public void addWriteRatingCall(TickLiveRequest tickAndLiveRequest, RealmEvent event, String nickName, int rating, String comment) {
        // The event must not be null. Its id, name and venue are sent along with the rating.
        WriteRatingParameters parameters = new WriteRatingParameters(comment, event.getId(), nickName, rating, event.getName(), event.getVenue());
        tickAndLiveRequest.addRequestCall(TickLiveMethod.EVENT_WRITE_RATING, parameters);
    }

    public void addTickAndLiveAnonymousCustomHomeEventsCall(TickLiveRequest request, CustomHomeConfiguration customHomeConfiguration, Location location, int page) {
        // One search call is added per registered category, all on the same page. With no
        // registered categories no call is added, but the next-page flag is still set.
        request.setNextPage(page > 0);

        List<String> categoryList = customHomeConfiguration.getRegisteredCategories();

        for (String category : categoryList) {

            SearchMethodParameters searchParameter = new SearchMethodParameters(category);

            // A custom location wins. The user location and the radius are cleared, so only the
            // named location is searched.
            String customSearchLocation = DataContainer.INSTANCE.getCustomLocation();

            if (StringUtils.isNullOrEmpty(customSearchLocation)) {
                searchParameter.setLocation(null);
                // With no custom location, the search is around the given location with the stored
                // radius.
                searchParameter.setUserLocation(location);
                searchParameter.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());

                // A zero search radius is replaced by a large one when a location is available.

                if (location == null) {
                    // We have no location available.
                    searchParameter.setSearchRadius(null);
                } else if (searchParameter.getSearchRadius() == 0) {
                    searchParameter.setSearchRadius(SearchMethodParameters.DISTANCE_DEFAULT);
                }

            } else {
                searchParameter.setLocation(customSearchLocation);
                searchParameter.setSearchRadius(null);
                searchParameter.setUserLocation(null);
            }

            searchParameter.setPage(page);
            request.addRequestCall(TickLiveMethod.CUSTOM_HOME_EVENTS_ANONYMOUS, searchParameter);
        }


    }

    public void addTransactionsCall(TickLiveRequest tickAndLiveRequest) {
        tickAndLiveRequest.addRequestCall(TickLiveMethod.TRANSACTION, null);
    }

    public void addTickAndLiveUpdateFavoriteCall(TickLiveRequest request, String id, boolean isFavorite) {
        UpdateFavoriteMethodParameters parameters = new UpdateFavoriteMethodParameters(id, isFavorite);
        request.addRequestCall(TickLiveMethod.ADD_OR_REMOVE_FAVORITE, parameters);
    }

    public void addTickAndLiveGetFavoritesCall(TickLiveRequest request) {
        request.addRequestCall(TickLiveMethod.GET_USER_FAVORITES, null);
    }

    public void addTickAndLivePlaylistCall(TickLiveRequest request, List<String> artistNameList) {
        PlaylistMethodParameters params = new PlaylistMethodParameters(artistNameList);
        request.addRequestCall(TickLiveMethod.PLAYLIST, params);
    }

    public void addTickAndLiveArtistAlertCall(TickLiveRequest request) {
        request.addRequestCall(TickLiveMethod.ARTIST_ALERT, null);
    }

    public void addTickAndLiveVenueAlertCall(TickLiveRequest request) {
        request.addRequestCall(TickLiveMethod.VENUE_ALERT, null);
    }

    public void addTickAndLiveDetailsArtistCall(TickLiveRequest request, String artistCode) {
        request.addRequestCall(TickLiveMethod.ARTIST_DETAILS, new ArtistDetailsParameters(artistCode));
    }

    public void addTickAndLiveDetailsVenueCall(TickLiveRequest request, String venueCode) {
        request.addRequestCall(TickLiveMethod.VENUE_DETAILS, new VenueDetailsParameters(venueCode));
    }

    public void addTickAndLiveAddArtistAlert(TickLiveRequest request, String artistID) {
        request.addRequestCall(TickLiveMethod.ADD_ARTIST_ALERT, new AlertParameters(artistID));
    }

    public void addTickAndLiveRemoveArtistAlert(TickLiveRequest request, String artistID) {
        request.addRequestCall(TickLiveMethod.REMOVE_ARTIST_ALERT, new AlertParameters(artistID));
    }

    public void addTickAndLiveAddVenueAlert(TickLiveRequest request, String venueCode) {
        request.addRequestCall(TickLiveMethod.ADD_VENUE_ALERT, new AlertParameters(venueCode));
    }

    public void addTickAndLiveRemoveVenueAlert(TickLiveRequest request, String venueCode) {
        request.addRequestCall(TickLiveMethod.REMOVE_VENUE_ALERT, new AlertParameters(venueCode));
    }

    public void addTickAndLiveAlertSearch(TickLiveRequest request, String searchName) {
        // Adds two calls for the same name, one artist search and one venue search, and each
        // result goes to its own saver.
        request.addRequestCall(TickLiveMethod.SEARCH_ARTIST_ALERT, new SearchAlertParameters(searchName));
        request.addRequestCall(TickLiveMethod.SEARCH_VENUE_ALERT, new SearchAlertParameters(searchName));
    }

    public void addTickAndLiveArtistSearch(TickLiveRequest request, String artistName) {
        request.addRequestCall(TickLiveMethod.SEARCH_ARTIST_ALERT, new SearchAlertParameters(artistName));
    }

    public void addTickAndLiveVenueSearch(TickLiveRequest request, String venueName) {
        request.addRequestCall(TickLiveMethod.SEARCH_VENUE_ALERT, new SearchAlertParameters(venueName));
    }

    public void saveUserFacebookId(TickLiveRequest request, String id) {
        request.addRequestCall(TickLiveMethod.SAVE_FACEBOOK_ID, new SaveFacebookParameter(id));
    }

    public void getEventsOfFriends(TickLiveRequest request, List<String> friendsIds) {
        request.addRequestCall(TickLiveMethod.FRIENDS_EVENT, new FriendsEventsParameters(friendsIds));
    }

    /**
     * Fetch the countdowns (from CMS). There should not be any authentication token required.
     *
     * @param realm    A reference needed for writes. This parameter can be null but, if null, no data will be saved!
     * @param callback A reference that will be call upon success or failure of the network request.
     */
    public void getCountdowns(final Realm realm, final ITaskCallback<List<RealmEvent>> callback) {

        mCmsApiService.getCountdowns("YOUR_CMS_API_KEY").enqueue(new Callback<List<RealmEvent>>() {
            @Override
            public void onResponse(@NonNull Call<List<RealmEvent>> call, @NonNull Response<List<RealmEvent>> response) {

                if (response.isSuccessful()) {
                    // The data is saved before the callback runs, so the callback can read it from
                    // Realm. Non-success codes reach onFailure with a null throwable, which is not
                    // logged.
                    if (realm != null && !realm.isClosed()) {
                        RealmGuardian.saveCountdownEvents(realm, response.body());
                    }

                    onCallSuccess(response.body(), callback);
                } else {
                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RealmEvent>> call, @NonNull Throwable t) {
                onCallFailed(t, callback);

            }
        });
    }

    /**
     * Fetch the interstials (from CMS). There should not be any authentication token required.
     *
     * @param realm    A reference needed for writes. This parameter can be null but, if null, no data will be saved!
     * @param callback A reference that will be call upon success or failure of the network request.
     */
    public void getInterstitials(final Realm realm, final ITaskCallback<List<RealmInterstitial>> callback) {

        mCmsApiService.getInterstitials("YOUR_CMS_API_KEY").enqueue(new Callback<List<RealmInterstitial>>() {
            @Override
            public void onResponse(@NonNull Call<List<RealmInterstitial>> call, @NonNull Response<List<RealmInterstitial>> response) {

                if (response.isSuccessful()) {
                    if (realm != null && !realm.isClosed()) {
                        // This differs from getBanners only by the final flag passed to
                        // saveInterstitials.
                        RealmGuardian.saveInterstitials(realm, response.body(), true);
                    }

                    onCallSuccess(response.body(), callback);
                } else {
                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RealmInterstitial>> call, @NonNull Throwable t) {
                onCallFailed(t, callback);

            }
        });
    }

    /**
     * Fetch the banners (from CMS). There should not be any authentication token required.
     *
     * @param realm    A reference needed for writes. This parameter can be null but, if null, no data will be saved!
     * @param callback A reference that will be call upon success or failure of the network request.
     */
    public void getBanners(final Realm realm, String pageOffset, final ITaskCallback<List<RealmInterstitial>> callback) {
        mCmsApiService.getBanners("YOUR_CMS_API_KEY", pageOffset).enqueue(new Callback<List<RealmInterstitial>>() {
            @Override
            public void onResponse(@NonNull Call<List<RealmInterstitial>> call, @NonNull Response<List<RealmInterstitial>> response) {

                if (response.isSuccessful()) {
                    if (realm != null && !realm.isClosed()) {
                        RealmGuardian.saveInterstitials(realm, response.body(), false);
                    }

                    onCallSuccess(response.body(), callback);
                } else {
                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RealmInterstitial>> call, @NonNull Throwable t) {
                onCallFailed(t, callback);

            }
        });
    }

    /**
     * Fetch the filters (from CMS). There should not be any authentication token required.
     *
     * @param realm    A reference needed for writes. This parameter can be null but, if null, no data will be saved!
     * @param callback A reference that will be call upon success or failure of the network request.
     */
    public void getFilters(final Realm realm, final ITaskCallback<List<RealmFilter>> callback) {
        mCmsApiService.getFilters("YOUR_CMS_API_KEY").enqueue(new Callback<List<RealmFilter>>() {
            @Override
            public void onResponse(@NonNull Call<List<RealmFilter>> call, @NonNull Response<List<RealmFilter>> response) {

                if (response.isSuccessful()) {
                    if (realm != null && !realm.isClosed()) {
                        RealmGuardian.saveFilters(realm, response.body());
                    }

                    onCallSuccess(response.body(), callback);
                } else {
                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RealmFilter>> call, @NonNull Throwable t) {
                onCallFailed(t, callback);

            }
        });
    }


    /**
     * Fetch the keywords for overriding a search keyword (from CMS). There should not be any authentication token required.
     *
     * @param callback A reference that will be call upon success or failure of the network request.
     */
    public void getKeywordsOverride(final ITaskCallback<List<SearchKeyword>> callback) {
        mCmsApiService.getSearchKeywords("YOUR_CMS_API_KEY").enqueue(new Callback<List<SearchKeyword>>() {
            @Override
            public void onResponse(@NonNull Call<List<SearchKeyword>> call, @NonNull Response<List<SearchKeyword>> response) {
                if (response.isSuccessful()) {

                    onCallSuccess(response.body(), callback);
                } else {

                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SearchKeyword>> call, @NonNull Throwable t) {
                onCallFailed(t, callback);
            }
        });
    }


    public void searchEvents(SearchMethodParameters parameters, final ITaskCallback<TickLiveSearchResponse> callback) {

        WSSearchRequest wsSearchRequest = new WSSearchRequest(parameters);

        mWSService.searchEvents(wsSearchRequest).enqueue(new Callback<WSSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<WSSearchResponse> call, @NonNull Response<WSSearchResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResults() != null
                        && !response.body().getResults().isEmpty()) {

                    // We expect a list of one item
                    onCallSuccess(response.body().getResults().get(0), callback);
                } else {
                    onCallFailed(null, callback);
                }
            }

            @Override
            public void onFailure(@NonNull Call<WSSearchResponse> call, @NonNull Throwable t) {
                onCallFailed(t, callback);
            }
        });
    }

    /**
     * No longer performs any search.
     *
     * @param parameters The parameters of the search (unused).
     * @return Always null.
     */
    @Deprecated
    public Response<WSSearchResponse> searchEventsOnCurrentThread(SearchMethodParameters parameters) {

        return null;
    }


    private <T> void onCallSuccess(T body, ITaskCallback<T> callback) {
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    /**
     * The throwable is null for HTTP error codes from the CMS and WS calls. In that case nothing
     * is logged and the callback receives null.
     */
    private <T> void onCallFailed(Throwable t, ITaskCallback<T> callback) {
        if (t != null) {
            Log.w(TAG, "Request call failed with exception", t);
        }
        if (callback != null) {
            callback.onFailure(t);
        }
    }


    /**
     * Downloads the ticket with the specified ID and hands its content to the listener.
     *
     * @param ticketNumber  The ticket number.
     * @param transactionId The transaction ID.
     * @param ticketType    The ticket type. @See TicketType.
     * @param listener      Notified when the ticket content is ready or when the download fails.
     */

    public void downloadTicket(String ticketNumber, String transactionId, TicketType ticketType, final IDigitalTicketDownloadListener listener) {

        // Drops cookies left by an earlier download before attempt 0, so the first request does
        // not replay them.
        mTicketDownloadCookies = null;
        downloadTicket(ticketNumber, transactionId, ticketType, 0, listener);
    }


    /**
     * Downloads the ticket with the specified ID and hands its content to the listener.
     *
     * @param ticketNumber       The ticket number.
     * @param transactionId      The transaction ID.
     * @param ticketType         The ticket type. @See TicketType.
     * @param currentAttemptIdx  Internal parameter for re-attempting the request if the ticket is still being generated.
     * @param downloadedListener Notified when the ticket content is ready or when the download fails.
     */
    public void downloadTicket(final String ticketNumber, final String transactionId, final TicketType ticketType, final int currentAttemptIdx, final IDigitalTicketDownloadListener downloadedListener) {

        // The ticket type is sent in lower case.
        mTickAndLiveService.downloadTicket(null, transactionId, ticketNumber, ticketType.toString().toLowerCase()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                if (response.code() == 204) {

                    // A 204 means the ticket is not generated yet. The first request uses index 0
                    // and each retry adds 1, so a ticket that keeps answering 204 costs 11
                    // requests and 10 waits of 3 seconds (about 30 seconds plus network time)
                    // before onError. The stop test is an exact match, so any index passed in must
                    // start at or below MAX_ATTEMPTS.
                    if (currentAttemptIdx == MAX_ATTEMPTS) {
                        // Stop
                        mTicketDownloadCookies = null;

                        if (downloadedListener != null) {
                            downloadedListener.onError();
                        }
                    } else {
                        // Ticket still being generated, re-try in a few seconds
                        mTicketDownloadCookies = new ArrayList<>(response.headers().values("Set-Cookie"));
                        // The scheduled task only enqueues the next attempt. The listener is still
                        // reached from the Retrofit callback, not from the scheduler thread.
                        mExecutorService.schedule(() -> {
                                    downloadTicket(ticketNumber, transactionId, ticketType, currentAttemptIdx + 1, downloadedListener);
                                },
                                CONTENT_GENERATION_DELAY,
                                TimeUnit.SECONDS);
                    }
                } else if (response.code() != 200) {
                    // Any code other than 200 or 204 ends the download at once, with no retry.
                    // Like every final outcome of the download, it clears the cookies so that
                    // later T&L requests stop sending them.
                    mTicketDownloadCookies = null;

                    // Something went wrong (403, etc)

                    if (downloadedListener != null) {
                        downloadedListener.onError();
                    }
                } else {
                    mTicketDownloadCookies = null;
                    // The ticket is ready to be downloaded!

                    if (downloadedListener != null) {
                        // The body is handed over as is and is not read here.
                        downloadedListener.onContentIsReady(ticketNumber, transactionId, response.body());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                mTicketDownloadCookies = null;

                if (downloadedListener != null) {
                    downloadedListener.onError();
                }
            }
        });
    }

}
