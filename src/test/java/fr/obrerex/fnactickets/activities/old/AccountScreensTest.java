package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.old.AccountFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

import java.util.ArrayList;
import java.util.List;

/** The older account screens: forgotten password, sign-up and edit, information pages, against LocalBackend. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void setUp() {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void theForgottenPasswordScreenSendsTheEmailAndShowsTheAnswer() {
        PasswordForgottenActivity screen = start(Robolectric.buildActivity(PasswordForgottenActivity.class));
        ((TextView) screen.findViewById(R.id.password_forgotten_email)).setText("jeanne@example.org");
        screen.findViewById(R.id.password_forgotten_button).performClick();

        LocalBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.password_forgotten_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignUpFromTheOldLoginThenAnEditIsSavedAndReadBack() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.navigation_header).performClick();
        idle();
        shown(main).getView().findViewById(R.id.login_sign_up).performClick();
        AccountEditionActivity signUp = fill(main, null);
        signUp.findViewById(R.id.profile_edit_gender_mrs).performClick();
        ((TextView) signUp.findViewById(R.id.profile_edit_last_name)).setText("Martin");
        ((TextView) signUp.findViewById(R.id.profile_edit_first_name)).setText("Jeanne");
        ((TextView) signUp.findViewById(R.id.profile_edit_email)).setText("signup" + System.nanoTime() + "@example.org");
        ((TextView) signUp.findViewById(R.id.register_password)).setText("Secret12!");
        send(main, signUp);
        assertTrue(DataContainer.INSTANCE.hasAuthenticatedUser());

        main.findViewById(R.id.navigation_header).performClick();
        idle();
        assertTrue(shown(main) instanceof AccountFragment);
        shown(main).getView().findViewById(R.id.user_account_first_name).performClick();
        AccountEditionActivity edit = fill(main, "Jeanne");
        ((TextView) edit.findViewById(R.id.profile_edit_first_name)).setText("Josette");
        send(main, edit);

        // The name shown is the profile the backend answered after the edit.
        assertEquals("Josette", ((TextView) shown(main).getView().findViewById(R.id.user_account_first_name)).getText().toString());
    }

    @Test
    public void theInformationPagesLoadTheirUrls() throws Exception {
        LocalBackend.logIn();
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.navigation_header).performClick();
        idle();
        View account = shown(main).getView();

        for (int entry : new int[]{R.id.user_account_notices, R.id.user_account_conditions}) {
            AbstractWebViewActivity page = open(main, account, entry);
            String url = shadowOf((WebView) page.findViewById(R.id.webview_root)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://"));
        }
        // The about page has no URL of its own: it shows the version.
        AbstractWebViewActivity about = open(main, account, R.id.user_account_about);
        assertEquals(main.getString(R.string.about_version_formatter, "4.5.2"),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    /** Starts the account form the screen asked for, and waits for the stored first name when one is given. */
    private AccountEditionActivity fill(MainActivity main, String firstName) {
        Intent form = shadowOf(main).peekNextStartedActivityForResult().intent;
        AccountEditionActivity screen = start(Robolectric.buildActivity(AccountEditionActivity.class, form));
        TextView first = screen.findViewById(R.id.profile_edit_first_name);
        if (firstName != null) LocalBackend.idleUntil(() -> firstName.equals(first.getText().toString()));
        return screen;
    }

    /** Validates the form, waits for it to close and hands its result back to MainActivity. */
    private static void send(MainActivity main, AccountEditionActivity form) {
        form.findViewById(R.id.profile_edit_validate).performClick();
        LocalBackend.idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
    }

    private AbstractWebViewActivity open(MainActivity main, View account, int entry) throws ClassNotFoundException {
        account.findViewById(entry).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        return start(Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(AbstractWebViewActivity.class), page));
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        T activity = screen.setup().get();
        idle();
        return activity;
    }
}
