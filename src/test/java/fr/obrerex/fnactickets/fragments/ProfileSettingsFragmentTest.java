/*
 * Tests the profile settings screen on the local backend. openSettings builds the home into mHome
 * and opens the profile tab. It taps whichever settings entry is shown, logged in or not, then
 * waits for ProfileSettingsFragment. The sign-out test confirms the dialog, waits for the session
 * to drop and builds the home the app launched. It then checks both the sign-in screen and that
 * the backend refuses the old token with an authentication error. The pages test reads the address
 * that each web fragment last loaded. logOut destroys whichever activity mHome holds and clears
 * the shared session data.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/** The profile's settings: signing out, and the conditions and policy pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsFragmentTest {

    /**
     * Holds the current home. The sign-out test replaces it, so logOut destroys the last home
     * built.
     */
    private ActivityController<HomeActivity> mHome;

    @After
    public void logOut() {
        mHome.pause().stop().destroy();
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void signingOutDropsTheSessionAndTheProfileTabAsksToSignIn() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        // The token is kept before signing out, so it can be replayed against the backend
        // afterwards.
        String token = DataContainer.INSTANCE.getAuthenticationToken();
        HomeActivity home = openSettings();

        home.findViewById(R.id.settings_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !DataContainer.INSTANCE.hasAuthenticatedUser());
        // Signing out starts a new home. The old one is destroyed, and the recorded intent is
        // built into the new mHome.
        mHome.pause().stop().destroy();
        mHome = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        mHome.get().findViewById(R.id.menu_profile).performClick();
        // Once logged out, the profile tab shows LoginFragment.
        idleUntil(() -> shown(mHome.get()) instanceof LoginFragment);

        assertEquals("Sign in", ((TextView) mHome.get().findViewById(R.id.login_title)).getText().toString());
        // The old session no longer opens the user's calls on the backend.
        DataContainer.INSTANCE.setAuthenticationToken(token);
        AtomicBoolean refused = new AtomicBoolean();
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        // Only onAuthenticationError sets the flag, so a success or an ordinary failure would not
        // end the wait.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, new ITaskCallback<TickLiveResponse>() {
            public void onSuccess(TickLiveResponse r) { }
            public void onFailure(Throwable t) { }
            public void onAuthenticationError() { refused.set(true); }
        });
        idleUntil(refused::get);
    }

    @Test
    public void theConditionsAndPolicyPagesLoadTheirAddresses() {
        LocalBackend.start();
        HomeActivity home = openSettings();

        home.findViewById(R.id.settings_conditions).performClick();
        idleUntil(() -> shown(home) instanceof ConditionsWebFragment);
        // Each page is checked through the address its web view last loaded, not through its
        // content.
        assertEquals("https://android.tickets.example/editorial.do?page=cgv", loaded(home));
        // Back returns to settings before the second page is opened.
        home.onBackPressed();
        idleUntil(() -> shown(home) instanceof ProfileSettingsFragment);
        home.findViewById(R.id.settings_policy).performClick();
        idleUntil(() -> shown(home) instanceof PolicyWebFragment);
        assertEquals("https://www.fnacspectacles.com/service/donnees-personnelles-8115529374169737380-lt.htm", loaded(home));
    }

    private HomeActivity openSettings() {
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = mHome.get();
        home.findViewById(R.id.menu_profile).performClick();
        // Either entry can appear, depending on whether a user is logged in, and the click picks
        // the one that matches.
        idleUntil(() -> home.findViewById(R.id.profile_settings) != null || home.findViewById(R.id.login_settings) != null);
        home.findViewById(DataContainer.INSTANCE.hasAuthenticatedUser() ? R.id.profile_settings : R.id.login_settings).performClick();
        idleUntil(() -> shown(home) instanceof ProfileSettingsFragment);
        return home;
    }

    private static String loaded(HomeActivity home) {
        // Robolectric's WebView shadow records the last address passed to loadUrl without
        // rendering the page.
        return shadowOf((WebView) home.findViewById(R.id.webview_root)).getLastLoadedUrl();
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment currently in the main container, or null if there is none.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
