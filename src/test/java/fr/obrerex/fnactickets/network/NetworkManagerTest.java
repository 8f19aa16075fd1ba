/*
 * Runs NetworkManager's request flow against LocalBackend: each test starts a TickLiveRequest,
 * adds one or more calls, runs the batch and checks the responses, and, where a Realm is passed,
 * what was saved to it. NetworkManager.INSTANCE, the Realm from RealmGuardian and the token in
 * DataContainer are shared by every test, so setUp empties the events and tickets and clears the
 * token before each one. Results of asynchronous calls come back through the callback helper into
 * AtomicReferences that await hands back, and an unexpected failure turns into an AssertionError.
 * The last tests go beyond NetworkManager to the Vault download, TicketSaver's handling of a
 * truncated body and Geocoding.
 */
package fr.obrerex.fnactickets.network;

import static fr.obrerex.fnactickets.network.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.MapQuestGeocodedLocation;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.TicketType;
import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.BestSellersMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.CreateAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.tickets.TicketKey;
import fr.obrerex.fnactickets.models.tickets.TicketKeyFactory;
import fr.obrerex.fnactickets.models.tickets.TicketSaver;
import fr.obrerex.fnactickets.models.tickets.Vault;
import fr.obrerex.fnactickets.models.tickets.VaultEntry;
import fr.obrerex.fnactickets.models.tickets.VaultListener;
import fr.obrerex.fnactickets.models.tickets.stores.InternalStore;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network jobs, through NetworkManager and the program's savers, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private static final AtomicInteger sAccounts = new AtomicInteger();

    /**
     * The process-wide singleton, so calls built in one test go through the same manager as in
     * every other.
     */
    private NetworkManager mNetwork;
    /**
     * Obtained in setUp and closed in tearDown, so each test works on one instance for its whole
     * run.
     */
    private Realm mRealm;
    /** The vault and its listener are held weakly by the download: the test keeps them. */
    private Vault mVault;
    private VaultListener mVaultListener;

    @Before
    public void setUp() {
        LocalBackend.start();
        mNetwork = NetworkManager.INSTANCE;
        mRealm = RealmGuardian.getRealm();
        // The store is process-wide: each test starts without the events and tickets of others.
        mRealm.executeTransaction(realm -> {
            realm.delete(RealmEvent.class);
            realm.delete(RealmTicket.class);
        });
        // Every test starts logged out; tests that need a session call LocalBackend.logIn(), and
        // the stale-token test sets its own value.
        DataContainer.INSTANCE.setAuthenticationToken(null);
    }

    @After
    public void tearDown() {
        // Pairs with the getRealm in setUp, one close per test.
        mRealm.close();
    }

    @Test
    public void anAccountIsCreatedLoggedInAndReadBackAndAWrongPasswordIsRefused() throws Exception {
        String email = "user" + sAccounts.incrementAndGet() + "@example.org";
        TickLiveResponse response = createAccountAndLogin(email, "Secret123");

        // Responses come back in the order the calls were added: 0 is the account creation, whose
        // result isn't checked, and 1 is the login.
        LoginMethodResponse login = response.getResponses().get(1).getResult();
        assertFalse(login.getToken().isEmpty());
        // Index 2, the user-info call, must give back the names set on CreateAccountParameters.
        UserInformation user = response.getResponses().get(2).getResult();
        assertEquals("Jeanne", user.getFirstName());
        assertEquals(email, user.getUserEmail());

        // A separate request holding only a login call, so its single answer is read with
        // getResponse().
        TickLiveRequest wrong = mNetwork.startNewTickAndLiveRequest();
        // The wrong password goes through the same RSA encryption as the right one, so only its
        // content differs.
        mNetwork.addTickAndLiveLoginCall(wrong, email, encrypt("Wrong123"), "device");
        TickLiveCallResponse refused = LocalBackend.execute(wrong, null).getResponse();
        assertFalse(refused.isSuccess());
        // The server's message is compared word for word, not just the failure flag.
        assertEquals("Identifiant ou mot de passe incorrect", refused.getErrorMessage());
    }

    @Test
    public void aSearchReturnsOnlyMatchingEventsInTheOrderAskedAndTheNextPageContinuesIt() {
        // One parameters object serves both pages: only setPage changes between the calls, so
        // query, type and sort stay the same.
        SearchMethodParameters parameters = new SearchMethodParameters("1MC");
        parameters.setQueryText("concert");
        parameters.setSortingRule(SearchMethodParameters.SortingRule.PRICE_ASCENDING);
        List<RealmEvent> first = search(parameters);
        parameters.setPage(1);
        List<RealmEvent> second = search(parameters);

        assertFalse(first.isEmpty());
        assertFalse(second.isEmpty());
        List<RealmEvent> all = new ArrayList<>(first);
        all.addAll(second);
        // Starting at 0 means the first price must not be negative; previous carries across the
        // page boundary, so if page 0 ends at 3000 the second page may not start at 2500.
        long previous = 0;
        List<String> ids = new ArrayList<>();
        for (RealmEvent event : all) {
            assertEquals("1MC", event.getTypeId());
            assertTrue(event.getPriceMin() >= previous);
            previous = event.getPriceMin();
            // Ids must not repeat across both pages, which fails a second page that sends the
            // first one again.
            assertFalse(ids.contains(event.getId()));
            ids.add(event.getId());
        }
    }

    @Test
    public void bestSellersAreSavedAndReadBackInOrder() {
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addBestSellersCall(request, 0, null);
        // Passing mRealm lets the response be saved; the page returned is kept to compare with
        // what was stored.
        BestSellersMethodResponse page = LocalBackend.execute(request, mRealm).getResponse().getResult();
        // The saved list is read only once idleUntil sees it non-empty, so the test doesn't depend
        // on the save being done when execute returns.
        LocalBackend.idleUntil(() -> !RealmGuardian.getListFeaturedEvents(mRealm).isEmpty());

        List<String> saved = new ArrayList<>();
        for (RealmEvent event : RealmGuardian.getListFeaturedEvents(mRealm)) {
            saved.add(event.getId());
        }
        List<String> sent = new ArrayList<>();
        for (RealmEvent event : page.getEventList()) {
            sent.add(event.getId());
        }
        assertFalse(sent.isEmpty());
        // List equality compares order too: the stored featured events must keep the order the
        // server sent.
        assertEquals(sent, saved);
    }

    @Test
    public void eventDetailsLandInRealm() {
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addEventDetailsCall(request, "E1001");
        AtomicReference<TickLiveResponse> response = new AtomicReference<>();
        // Goes through executeWSRequest, the manager's own execution with a callback, instead of
        // LocalBackend.execute.
        mNetwork.executeWSRequest(request, mRealm, callback(response, null));
        await(response);
        LocalBackend.idleUntil(() -> RealmGuardian.getEventById(mRealm, "E1001") != null);

        RealmEvent event = RealmGuardian.getEventById(mRealm, "E1001");
        // The name the response carried must be the one stored for E1001.
        assertEquals(((RealmEvent) response.get().getResponse().getResult()).getName(), event.getName());
    }

    @Test
    public void aFavouriteAddedIsReadBackThenRemoved() throws Exception {
        // Favourites need a session, and setUp cleared the token.
        LocalBackend.logIn();
        // favourites(true) adds E1002 and lists the favourites in one batch; favourites(false)
        // removes it and lists again.
        assertTrue(favourites(true).contains("E1002"));
        assertFalse(favourites(false).contains("E1002"));
    }

    @Test
    public void aStaleTokenEndsInAnAuthenticationErrorWithNothingSaved() {
        DataContainer.INSTANCE.setAuthenticationToken("stale-token");
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addEventDetailsCall(request, "E1003");
        mNetwork.addTransactionsCall(request);
        AtomicBoolean authenticationError = new AtomicBoolean();
        // The callback is given the flag, so onAuthenticationError records the error instead of
        // throwing.
        mNetwork.executeTickAndLiveRequest(request, mRealm, callback(new AtomicReference<>(), authenticationError));

        LocalBackend.idleUntil(authenticationError::get);
        // Neither call of the batch reached Realm: not the event details, which need no login, and
        // not the transactions.
        assertNull(RealmGuardian.getEventById(mRealm, "E1003"));
        assertTrue(RealmGuardian.getAllTickets(mRealm).isEmpty());
    }

    @Test
    public void aTicketDownloadWritesItsFileAfterOneRetry() throws Exception {
        LocalBackend.logIn();
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addTransactionsCall(request);
        // Fetching the transactions into Realm gives a real ticket to build the key from.
        LocalBackend.execute(request, mRealm);
        LocalBackend.idleUntil(() -> !RealmGuardian.getAllTickets(mRealm).isEmpty());
        RealmTicket ticket = RealmGuardian.getAllTickets(mRealm).get(0);
        // The key is built from the first ticket's transaction reference, its first ticket number
        // and the type derived from the ticket.
        TicketKey key = new TicketKeyFactory().createTicketKey(ticket.getTransactionReference(),
                ticket.getTicketNumbers().get(0).getNumber(), TicketType.getTypeFromRealTicket(ticket));

        AtomicReference<VaultEntry> downloaded = new AtomicReference<>();
        mVaultListener = new VaultListener() {
            @Override
            public void onVaultEntryDownloaded(TicketKey ticketKey, VaultEntry vaultEntry) {
                downloaded.set(vaultEntry);
            }

            @Override
            public void onVaultError(TicketKey ticketKey) {
                // Any download error fails the test at once.
                throw new AssertionError("download failed");
            }
        };
        // Kept in mVault and mVaultListener, not in locals, for the reason given on the fields.
        mVault = new Vault(RuntimeEnvironment.getApplication(), mRealm);
        mVault.getEntry(key, new WeakReference<>(mVaultListener));

        File file = new File(await(downloaded).getFileUri().replace("file://", ""));
        assertTrue(file.length() > 0);
    }

    @Test
    public void aTicketBodyCutOffMidwayLeavesNoFileBehind() {
        TicketKey key = new TicketKeyFactory().createTicketKey("T1", "N1", TicketType.MTICKET);
        // 5000 of the 10000 bytes announced arrive, then the connection drops.
        Source cut = new ForwardingSource(new Buffer().write(new byte[5000])) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // -1 is okio's end of stream; reporting it as a failure mimics a dropped
                // connection.
                if (read == -1) throw new IOException("connection reset");
                return read;
            }
        };
        // The body announces 10000 bytes but can deliver only 5000 before failing.
        ResponseBody body = ResponseBody.create(MediaType.parse("image/png"), 10000, Okio.buffer(cut));
        InternalStore store = new InternalStore(RuntimeEnvironment.getApplication(), "FnacTickets");

        // The saver is driven directly with the broken body and null as its third argument.
        new TicketSaver(key, store, null).onContentIsReady("N1", "T1", body);

        // createFile resolves the key's file name in the same store; after the failed copy nothing
        // may exist there, not even a partial file.
        assertFalse(store.createFile(key.getFileName()).exists());
    }

    @Test
    public void geocodingAPlaceNameGivesItsCoordinates() {
        AtomicReference<MapQuestGeocodedLocation.Result.Location.LatLng> found = new AtomicReference<>();
        new Geocoding("key").geocoding("Paris", new Geocoding.Callback() {
            @Override
            public void onSuccess(String location, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                found.set(latLng);
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });

        // A tolerance of 0.001 degrees; await waits for onSuccess, so the next line can read found
        // directly.
        assertEquals(48.8566, await(found).latitude, 0.001);
        assertEquals(2.3522, found.get().longitude, 0.001);
    }

    @Test
    public void geocodingAnUnknownPlaceEndsInOnFailure() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // An unknown place must end in onFailure, never in onSuccess with some result.
        new Geocoding("key").geocoding("Nowhereville", new Geocoding.Callback() {
            @Override
            public void onSuccess(String location, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                throw new AssertionError("found " + location);
            }

            @Override
            public void onFailure(Throwable t) {
                failure.set(t);
            }
        });

        assertNotNull(await(failure));
    }

    private List<String> favourites(boolean add) {
        // The update and the read share one batch, so the list reflects the change just made.
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addTickAndLiveUpdateFavoriteCall(request, "E1002", add);
        mNetwork.addTickAndLiveGetFavoritesCall(request);
        // Index 1 is the get-favourites call; no Realm is passed, so nothing is saved, and the
        // response is iterated directly as RealmEvents.
        GetFavoritesMethodResponse favourites = LocalBackend.execute(request, null).getResponses().get(1).getResult();
        List<String> ids = new ArrayList<>();
        for (RealmEvent event : favourites) {
            ids.add(event.getId());
        }
        return ids;
    }

    private List<RealmEvent> search(SearchMethodParameters parameters) {
        AtomicReference<TickLiveSearchResponse> response = new AtomicReference<>();
        // searchEvents builds and runs the request itself; the callback stores the search response
        // for await.
        mNetwork.searchEvents(parameters, callback(response, null));
        return await(response).getResult().getEventList();
    }

    /** The batch RegisterFragment sends. */
    private TickLiveResponse createAccountAndLogin(String email, String password) throws Exception {
        CreateAccountParameters account = new CreateAccountParameters();
        account.setGender(Gender.MRS);
        account.setFirstName("Jeanne");
        account.setLastName("Martin");
        account.setUserEmail(email);
        account.setPassword(password);
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addTickAndLiveCreateAccountCall(request, account);
        // Account creation gets the plain password, while login needs it RSA-encrypted.
        mNetwork.addTickAndLiveLoginCall(request, email, encrypt(password), "device");
        mNetwork.addTickAndLiveUserInfoCall(request);
        // All three calls travel in one request and their responses come back in that order.
        return LocalBackend.execute(request, null);
    }

    private static String encrypt(String password) throws Exception {
        // Encrypts with the public key read from the app asset pubtl.pem; any failure to read or
        // encrypt propagates as an exception and fails the test.
        return RsaEncryptDecrypt.encryptRSA(password,
                RsaEncryptDecrypt.getPublicKeyFromAssets(RuntimeEnvironment.getApplication(), "pubtl.pem"));
    }

    /**
     * Turns an ITaskCallback into a test result: onSuccess stores the value, onFailure always
     * fails the test, and onAuthenticationError fails it unless a flag is given to record it.
     */
    private static <T> ITaskCallback<T> callback(AtomicReference<T> result, AtomicBoolean authenticationError) {
        return new ITaskCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError("request failed", t);
            }

            @Override
            public void onAuthenticationError() {
                if (authenticationError == null) {
                    throw new AssertionError("authentication error");
                }
                authenticationError.set(true);
            }
        };
    }
}
