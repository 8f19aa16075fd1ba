package fr.obrerex.fnactickets.models.network.ticklive;

import android.support.annotation.Nullable;

import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.BestSellersMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EmptyMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventRatingsResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EventsCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.FriendsEventsResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.PlaylistMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.TransactionsResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertSearchResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmVenue;

/**
 * The T&L methods, each with the class its "result" is parsed into. The wire name of a method is
 * the constant name, and a call id is "NAME#index" (index = position in the batch), so that a
 * reply finds its method from the echoed id alone. Void methods answer an
 * {@link EmptyMethodResponse} (or null).
 */
public enum TickLiveMethod {

    // Account
    LOGIN(LoginMethodResponse.class),
    USER_INFORMATION(UserInformationMethodResponse.class),
    LOGOUT(EmptyMethodResponse.class),
    SET_USER_INFORMATION(EmptyMethodResponse.class),
    CREATE_ACCOUNT(EmptyMethodResponse.class),
    LINK_FACEBOOK(EmptyMethodResponse.class),
    RESET_PASSWORD(EmptyMethodResponse.class),
    SAVE_FACEBOOK_ID(EmptyMethodResponse.class),
    FRIENDS_EVENT(FriendsEventsResponse.class),

    // Events
    BEST_SELLERS(BestSellersMethodResponse.class),
    EVENTS_CATEGORIES(EventsCategoriesResponse.class),
    EVENT_DETAILS(RealmEvent.class),
    EVENT_RATINGS(EventRatingsResponse.class),
    EVENT_WRITE_RATING(EmptyMethodResponse.class),
    SEARCH(SearchMethodResponse.class),
    CUSTOM_HOME_EVENTS_ANONYMOUS(SearchMethodResponse.class),
    TRANSACTION(TransactionsResponse.class),

    // Custom home and favourites
    ADD_CUSTOM_HOME_CATEGORY(EmptyMethodResponse.class),
    REMOVE_CUSTOM_HOME_CATEGORY(EmptyMethodResponse.class),
    GET_CUSTOM_HOME_CATEGORIES(GetCustomHomeCategoriesResponse.class),
    ADD_OR_REMOVE_FAVORITE(EmptyMethodResponse.class),
    GET_USER_FAVORITES(GetFavoritesMethodResponse.class),

    // Music scan, artists and venues
    PLAYLIST(PlaylistMethodResponse.class),
    ARTIST_ALERT(ArtistAlertResponse.class),
    VENUE_ALERT(VenueAlertResponse.class),
    ARTIST_DETAILS(RealmArtist.class),
    VENUE_DETAILS(RealmVenue.class),
    ADD_ARTIST_ALERT(EmptyMethodResponse.class),
    REMOVE_ARTIST_ALERT(EmptyMethodResponse.class),
    ADD_VENUE_ALERT(EmptyMethodResponse.class),
    REMOVE_VENUE_ALERT(EmptyMethodResponse.class),
    SEARCH_ARTIST_ALERT(ArtistAlertSearchResponse.class),
    SEARCH_VENUE_ALERT(VenueAlertSearchResponse.class);

    private static final char ID_SEPARATOR = '#';

    private final Class<? extends ITickLiveMethodResponse> mResponseClass;

    TickLiveMethod(Class<? extends ITickLiveMethodResponse> responseClass) {
        mResponseClass = responseClass;
    }

    /**
     * The "method" value sent to the server.
     */
    public String getMethodName() {
        return name();
    }

    /**
     * Never null, so that even a void method's "result" can be parsed.
     */
    public Class<? extends ITickLiveMethodResponse> getResponseClass() {
        return mResponseClass;
    }

    /**
     * The id of this method's call at {@code index} in its batch.
     */
    public String createCallId(int index) {
        return getMethodName() + ID_SEPARATOR + index;
    }

    /**
     * The method of a call id made by {@link #createCallId(int)} (a bare method name is accepted
     * too).
     *
     * @return null for a null id or an id naming no known method.
     */
    @Nullable
    public static TickLiveMethod parseMethodId(String callId) {
        if (callId == null) {
            return null;
        }
        int separator = callId.indexOf(ID_SEPARATOR);
        String name = separator < 0 ? callId : callId.substring(0, separator);
        for (TickLiveMethod method : values()) {
            if (method.getMethodName().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
