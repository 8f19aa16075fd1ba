/*
 * Drives the booking web page inside HomeActivity, reached by opening an event link and tapping
 * its book button. openBooking keeps the controller in mHome, so the after-method can shut the
 * activity down. Page changes are simulated by calling the WebView client's
 * shouldOverrideUrlLoading directly. One test ends the server session before the success page and
 * expects the screen unblocked and visible; the other starts logged out, is sent to the login at
 * the confirmation page, and checks that each resume reloads the last page reached.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/** The booking's success page, when the session has ended meanwhile, leaves the screen usable and shown. */
@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {

    /** Left running, the home's screens would go on reacting to the store in later tests. */
    private ActivityController<HomeActivity> mHome;

    @After
    public void logOut() {
        // The activity goes through pause, stop and destroy in order; mHome is null only when the
        // test failed before openBooking.
        if (mHome != null) mHome.pause().stop().destroy();
        // DataContainer is shared by the whole process, so the login is cleared for the next test.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void theSuccessPageWithAnEndedSessionDoesNotBlockTheScreen() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        // Opened after the login, so the booking runs with a valid token.
        HomeActivity home = openBooking();

        // The session ends on the server (a logout elsewhere); the app still holds its token.
        TickLiveRequest logout = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveLogoutCall(logout);
        // The logout runs on the backend alone; the app's own token is left as it was.
        LocalBackend.execute(logout, null);
        WebView web = home.findViewById(R.id.webview_root);
        // The client is called as if the WebView were moving to the success page, with no real
        // page load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mobileapp.tickets.example/fin.do?reftra=R42");

        // mDisplayBlocked is read straight from the activity; the wait ends once it is false.
        idleUntil(() -> !home.mDisplayBlocked);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aPageReachedAfterTheLoginIsTheOneReloadedOnResume() throws Exception {
        LocalBackend.start();
        // The token is cleared before the screen opens, so the booking runs logged out.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        HomeActivity home = openBooking();

        // The confirmation asks for a login; back from it, the booking shows the confirmation.
        String site = "https://mobileapp.tickets.example/";
        WebView web = home.findViewById(R.id.webview_root);
        // A first page is reached before the confirmation, so a reload of the first page could be
        // told apart from a reload of the confirmation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "choix.do");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "confirmation.do");
        // Reaching the confirmation while logged out swaps the container to the login screen.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        // The login is made on the backend, outside the login screen.
        LocalBackend.logIn();
        home.onBackPressed();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFragment
                && home.findViewById(R.id.webview_root) != null);
        WebView after = home.findViewById(R.id.webview_root);
        // A pause followed by a resume makes the booking reload a page; the last loaded URL shows
        // which one.
        mHome.pause().resume();
        assertEquals(site + "confirmation.do", shadowOf(after).getLastLoadedUrl());

        // A later page is reached, so the next resume must reload it and not the confirmation.
        shadowOf(after).getWebViewClient().shouldOverrideUrlLoading(after, site + "paiement.do");
        mHome.pause().resume();
        assertEquals(site + "paiement.do", shadowOf(after).getLastLoadedUrl());
    }

    /** Opens event E1001 by its link and taps its book button, the booking page shown. */
    private HomeActivity openBooking() {
        // A view intent on the event's link opens event E1001 directly, without going through the
        // feed.
        mHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tickets://event/E1001"))).setup();
        HomeActivity home = mHome.get();
        // The button must be shown and not merely present, since it exists before the event page
        // has filled.
        idleUntil(() -> home.findViewById(R.id.bookButton) != null && home.findViewById(R.id.bookButton).isShown());
        home.findViewById(R.id.bookButton).performClick();
        idleUntil(() -> home.findViewById(R.id.webview_root) != null);
        return home;
    }
}
