/*
 * Drives the session-expired re-login flow against the local backend with Robolectric. A profile
 * edit screen opened with a stale token shows an alert, and its positive button starts
 * LoginActivity for a result. The test fills and submits the login form, then hands that result
 * back to the edit screen by hand. It checks for RESULT_OK, for a new non-null token, and that the
 * edit screen then shows the account's email. setUp and tearDown reset the DataContainer singleton
 * so no session leaks between tests.
 */
package fr.obrerex.fnactickets.activities;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.AccountEditionActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/** Session-expired re-login: the dialog's button opens LoginActivity, whose login returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The account is created under this address and the same address is typed into the login form,
     * so the final wait on the profile email field can only succeed if both match.
     */
    private static final String EMAIL = "relogin@example.org";

    @Before
    public void setUp() {
        LocalBackend.start();
        // DataContainer.INSTANCE outlives each test, so the token is reset here to start every
        // test logged out.
        DataContainer.INSTANCE.setAuthenticationToken(null);
    }

    @After
    public void tearDown() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
        // Stored user information is reset as well as the token, since the login in the test saves
        // both into the shared singleton.
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void anExpiredSessionLogsInAgainAndComesBack() {
        LocalBackend.createAccount(EMAIL);
        // A token this backend session never issued; the later assertNotEquals confirms the login
        // replaced it.
        DataContainer.INSTANCE.setAuthenticationToken("expired-token");

        // The profile form loads with the expired session: the dialog's button opens LoginActivity.
        Activity account = Robolectric.buildActivity(AccountEditionActivity.class,
                new Intent().putExtra(AccountEditionActivity.EXTRA_EDIT_MODE, true)).setup().get();
        // The alert shows only after the failed request returns, so the wait needs both an
        // AlertDialog and a showing one before its button is clicked.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's handler start the login activity before the
        // shadow is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded intent is reused twice: to build LoginActivity and to route its result back
        // through receiveResult.
        ShadowActivity.IntentForResult login = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        Activity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((TextView) loginActivity.findViewById(R.id.login_email)).setText(EMAIL);
        ((TextView) loginActivity.findViewById(R.id.login_password)).setText("Secret123");
        loginActivity.findViewById(R.id.login_button).performClick();
        // isFinishing marks the point where the login answer has arrived and the result has been
        // set, so the checks below read a settled result.
        idleUntil(loginActivity::isFinishing);

        // RESULT_OK is what the edit screen's result handling expects before it reloads with the
        // new session.
        assertEquals(Activity.RESULT_OK, shadowOf(loginActivity).getResultCode());
        assertNotNull(DataContainer.INSTANCE.getAuthenticationToken());
        assertNotEquals("expired-token", DataContainer.INSTANCE.getAuthenticationToken());

        // Back on the form: onAuthenticatedAgain loads the profile with the new session.
        shadowOf(account).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        TextView email = account.findViewById(R.id.profile_edit_email);
        // The reload is asynchronous, so the test polls until the email field equals EMAIL rather
        // than asserting at once.
        idleUntil(() -> EMAIL.equals(email.getText().toString()));
    }
}
