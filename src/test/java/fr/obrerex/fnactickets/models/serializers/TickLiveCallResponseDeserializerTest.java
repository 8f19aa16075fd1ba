/*
 * Parses a fixed seven-call batch reply and serialises a small request with a Gson registered like
 * the app's network client, checking that each call's result gets the type of the method named
 * before the '#' in its id, how error entries are read, and how request ids are numbered.
 * BATCH_REPLY holds successes for four methods followed by three error entries, so the tests pick
 * each case by its position in the list.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EmptyMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCode;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A batched T&L reply read with the Gson NetworkManager builds: each call's result gets the class
 * of the method named by its id. NetworkManager keeps its Gson private to its constructor, so the
 * same registration is repeated here.
 */
public class TickLiveCallResponseDeserializerTest {

    /**
     * Entry 4 has code 401 and a single message, entry 5 code 400 with a messages array and a null
     * result, and entry 6 only a code under an id that names no method.
     */
    private static final String BATCH_REPLY = "{\"error\":null,\"result\":["
            + "{\"id\":\"LOGIN#0\",\"result\":{\"token\":\"t-7c2e\",\"uid\":\"42\"}},"
            + "{\"id\":\"EVENT_DETAILS#1\",\"result\":{\"codeManifestation\":\"E1001\",\"codeGroupeManifestations\":\"G7\","
            + "\"titre\":\"Rock en Seine\"}},"
            + "{\"id\":\"GET_USER_FAVORITES#2\",\"result\":[{\"codeManifestation\":\"E1002\"},{\"codeManifestation\":\"E1003\"}]},"
            + "{\"id\":\"LOGOUT#3\",\"result\":true},"
            + "{\"id\":\"TRANSACTION#4\",\"error\":{\"code\":401,\"message\":\"Session expirée\"}},"
            + "{\"id\":\"ADD_OR_REMOVE_FAVORITE#5\",\"error\":{\"code\":400,\"messages\":[\"Code inconnu\",\"Réessayez\"]},\"result\":null},"
            + "{\"id\":\"UNKNOWN#6\",\"error\":{\"code\":500}}"
            + "]}";

    /**
     * The registration of NetworkManager's constructor (NetworkManager.java:128-135).
     */
    private static Gson networkManagerGson() {
        // Lenient parsing and the date pattern are part of the registration, so a reply these
        // adapters read here is read the same way by the app's client.
        return new GsonBuilder().setLenient()
                .registerTypeAdapter(TickLiveCallResponse.class, new TickLiveCallResponseDeserializer())
                .registerTypeAdapter(RealmTicketNumber.class, new RealmTicketNumberDeserializer())
                .registerTypeAdapter(RealmEvent.class, new RealmEventDeserializer())
                .registerTypeAdapter(RealmEventCode.class, new RealmEventCodeDeserializer())
                .registerTypeAdapterFactory(new EventTypeAdapterFactory())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                .create();
    }

    @Test
    public void eachCallGetsTheResultClassOfItsMethodId() {
        TickLiveResponse response = networkManagerGson().fromJson(BATCH_REPLY, TickLiveResponse.class);
        List<TickLiveCallResponse> calls = response.getResponses();

        // Every entry is kept, the error ones included, in the order of the reply.
        assertEquals(7, calls.size());
        // getResponse is the first call's response itself, not a copy.
        assertSame(calls.get(0), response.getResponse());

        // getResult is generic: the assignment fixes the type, which holds because the LOGIN id
        // produced a LoginMethodResponse.
        LoginMethodResponse login = calls.get(0).getResult();
        assertEquals("t-7c2e", login.getToken());
        assertEquals("42", login.getUid());

        // The event goes through EventTypeAdapterFactory, where the group code replaces the event code.
        RealmEvent event = calls.get(1).getResult();
        // G7 rather than E1001: the group code wins over the event code.
        assertEquals("G7", event.getId());

        GetFavoritesMethodResponse favorites = calls.get(2).getResult();
        // The favourites keep the order of the reply's array, so index 1 is its second element.
        assertEquals("E1003", favorites.get(1).getId());

        // A void method accepts whatever the server puts under "result".
        assertTrue(calls.get(3).<Object>getResult() instanceof EmptyMethodResponse);
        // The plain true under result still gives a successful call.
        assertTrue(calls.get(3).isSuccess());
    }

    @Test
    public void errorsGiveAuthenticationStateAndFirstMessage() {
        List<TickLiveCallResponse> calls = networkManagerGson().fromJson(BATCH_REPLY, TickLiveResponse.class).getResponses();

        TickLiveCallResponse expired = calls.get(4);
        assertFalse(expired.isSuccess());
        // Code 401 counts as an authentication error, and the single message field becomes the
        // error message.
        assertTrue(expired.hasAuthenticationError());
        assertEquals("Session expirée", expired.getErrorMessage());
        assertNull(expired.getResult());

        TickLiveCallResponse refused = calls.get(5);
        assertFalse(refused.hasAuthenticationError());
        // With a messages array, the first element is the message; code 400 is not an
        // authentication error.
        assertEquals("Code inconnu", refused.getErrorMessage());
        assertNull(refused.getResult());

        // An error-only reply is read even for an id naming no method; it just has no message.
        TickLiveCallResponse unknown = calls.get(6);
        // parseMethodId gives null for UNKNOWN, yet the entry was still read.
        assertNull(TickLiveMethod.parseMethodId(unknown.getId()));
        assertFalse(unknown.hasErrorMessage());
        assertNull(unknown.getErrorMessage());

        // An empty response gives an empty list, not null, and getResponse then returns null
        // instead of throwing.
        assertTrue(new TickLiveResponse().getResponses().isEmpty());
        assertNull(new TickLiveResponse().getResponse());
    }

    @Test
    public void requestIdsNameTheirMethods() {
        TickLiveRequest request = new TickLiveRequest();
        assertTrue(request.isEmpty());
        // Ids number the calls from 0 in the order they are added, after the method name and a
        // '#'.
        request.addRequestCall(TickLiveMethod.LOGIN, null);
        request.addRequestCall(TickLiveMethod.GET_USER_FAVORITES, null);
        request.setNextPage(true);

        // The null parameters and the next-page flag leave nothing in the JSON; Gson drops null
        // fields unless serializeNulls is set.
        assertEquals("{\"stack\":[{\"jsonrpc\":\"2.0\",\"method\":\"LOGIN\",\"id\":\"LOGIN#0\"},"
                        + "{\"jsonrpc\":\"2.0\",\"method\":\"GET_USER_FAVORITES\",\"id\":\"GET_USER_FAVORITES#1\"}]}",
                networkManagerGson().toJson(request));
        // The part before '#' names the method, so the id round-trips to the same enum constant.
        assertSame(TickLiveMethod.GET_USER_FAVORITES, TickLiveMethod.parseMethodId("GET_USER_FAVORITES#1"));
    }
}
