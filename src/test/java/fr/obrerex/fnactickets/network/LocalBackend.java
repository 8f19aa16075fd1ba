package fr.obrerex.fnactickets.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.CreateAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;
import io.realm.Realm;
import server.Backend;

/**
 * Starts the replacement backend once per test run and points every client at it (the settings
 * are read when each client is built, so this runs before NetworkManager is first used).
 */
public final class LocalBackend {

    private static Backend sBackend;
    private static final AtomicInteger sAccounts = new AtomicInteger();

    private LocalBackend() {
    }

    public static synchronized Backend start() {
        if (sBackend == null) {
            sBackend = Backend.start(0);
            for (String client : new String[]{"tl", "ws", "cms", "mapquest"}) {
                System.setProperty("fnactickets." + client + ".url", sBackend.url());
            }
            System.setProperty("fnactickets.spotify.url", sBackend.url() + "v1/");
        }
        return sBackend;
    }

    /** Runs the main looper (where Retrofit and Realm deliver) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the value a callback hands over. */
    public static <T> T await(AtomicReference<T> value) {
        idleUntil(() -> value.get() != null);
        return value.get();
    }

    /** Creates an account (password Secret123) with the call RegisterFragment sends. */
    public static void createAccount(String email) {
        CreateAccountParameters account = new CreateAccountParameters();
        account.setGender(Gender.MRS);
        account.setFirstName("Jeanne");
        account.setLastName("Martin");
        account.setUserEmail(email);
        account.setPassword("Secret123");
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveCreateAccountCall(request, account);
        execute(request, null);
    }

    /** Creates a new account, logs it in and keeps its token and profile in DataContainer, as a login does. */
    public static void logIn() throws Exception {
        String email = "screens" + sAccounts.incrementAndGet() + "@example.org";
        createAccount(email);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveLoginCall(request, email, RsaEncryptDecrypt.encryptRSA("Secret123",
                RsaEncryptDecrypt.getPublicKeyFromAssets(RuntimeEnvironment.getApplication(), "pubtl.pem")), "device");
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        TickLiveResponse response = execute(request, null);
        DataContainer.INSTANCE.setAuthenticationToken(((LoginMethodResponse) response.getResponses().get(0).getResult()).getToken());
        DataContainer.INSTANCE.saveUserInformation((UserInformationMethodResponse) response.getResponses().get(1).getResult());
    }

    /** Runs a request, saving into realm when given, and waits for its answer; a failure fails the test. */
    public static TickLiveResponse execute(TickLiveRequest request, Realm realm) {
        AtomicReference<TickLiveResponse> response = new AtomicReference<>();
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, realm, new ITaskCallback<TickLiveResponse>() {
            @Override
            public void onSuccess(TickLiveResponse value) {
                response.set(value);
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError("request failed", t);
            }

            @Override
            public void onAuthenticationError() {
                throw new AssertionError("authentication error");
            }
        });
        return await(response);
    }

    /** Every text the view shows, its children's included. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
