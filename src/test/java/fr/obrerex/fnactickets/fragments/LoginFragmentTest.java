/*
 * Tests the login screens against the local backend. One test stores an expired token, opens
 * LoginActivity and submits an existing email with a wrong password. Once a toast appears, it
 * requires that no ProgressDialogFragment is still attached. The other test opens the profile tab
 * while logged out and checks that the forgotten-password link starts a view intent. logOut clears
 * the token shared across tests.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.LoginActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The re-login screen after an expired session: a wrong password gives a message, not an endless wait. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @After
    public void logOut() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
    }

    @Test
    public void aWrongPasswordWithAnExpiredSessionClosesTheProgressDialog() {
        LocalBackend.start();
        // The account exists, so the failure comes from the password and not from an unknown
        // email.
        LocalBackend.createAccount("wrong-password@example.org");
        // An expired token puts the screen into the re-login case that the class is about.
        DataContainer.INSTANCE.setAuthenticationToken("expired-token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((TextView) login.findViewById(R.id.login_email)).setText("wrong-password@example.org");
        ((TextView) login.findViewById(R.id.login_password)).setText("NotThePassword1");
        login.findViewById(R.id.login_button).performClick();

        // The toast marks the end of the login attempt; the fragment list is checked only after
        // it.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // A progress dialog left among the fragments would mean the user waits forever.
            assertFalse(fragment instanceof ProgressDialogFragment);
        }
    }

    /** The profile tab's "password forgotten" link opens the reset page in the browser. */
    @Test
    public void theForgottenPasswordLinkOpensTheResetPage() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.login_password_forgotten) != null);

        home.findViewById(R.id.login_password_forgotten).performClick();
        // Runs the click's posted work, so the intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started activities instead of launching them, and this takes the
        // next recorded intent.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link must open the exact reset address in the browser, not a page inside the app.
        assertEquals("https://secure.tickets.example/account/reset-password", view.getDataString());
    }
}
