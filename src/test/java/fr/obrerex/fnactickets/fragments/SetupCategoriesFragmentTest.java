/*
 * Walks the setup activity from its login form to the theme step against the local backend and
 * checks what a validated theme choice stores in DataContainer. openThemeStep creates the account,
 * logs in through the form and waits for the theme list; item and has then find a row by any
 * TextView in it showing a label. Both tests compare the registered categories as sets, so their
 * order does not count, and tearDown clears the token, profile and home configuration that the
 * singleton DataContainer keeps from one test to the next.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.SetupActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The setup's theme step: the themes chosen are stored as the codes the step shows. */
@RunWith(RobolectricTestRunner.class)
public class SetupCategoriesFragmentTest {

    /**
     * Each test creates its own account on the backend that the whole run shares, so the second
     * test uses a different email.
     */
    private static final String EMAIL = "themes@example.org";

    @After
    public void tearDown() {
        // The singleton survives between tests, so without this reset the next test would start
        // logged in with this test's themes.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        DataContainer.INSTANCE.setCustomHomeConfiguration(null);
    }

    @Test
    public void aThemeChosenInTheSetupIsStoredAsItsSubThemeCodes() {
        SetupActivity setup = openThemeStep(EMAIL);

        // "Humour, théâtre" alone: the validation registers its four sub-themes.
        item(setup.findViewById(R.id.recyclerView), "Humour, théâtre").performClick();
        setup.findViewById(R.id.mValidateButton).performClick();
        // Validation saves the themes asynchronously; the looper is run until DataContainer
        // reports them.
        idleUntil(() -> DataContainer.INSTANCE.getCustomHomeConfiguration().hasRegisteredCategories());

        // Sets, so the codes may come back in any order but none may be missing or extra.
        assertEquals(new HashSet<>(Arrays.asList("21T", "27L", "23H", "26M")),
                new HashSet<>(DataContainer.INSTANCE.getCustomHomeConfiguration().getRegisteredCategories()));
    }

    @Test
    public void aThemeTappedTwiceBeforeTheListIsLaidOutAgainDoesNotCrash() {
        SetupActivity setup = openThemeStep("themes-twice@example.org");

        // The second tap comes before the layout that follows the first one's refresh: it is ignored.
        View row = item(setup.findViewById(R.id.recyclerView), "Humour, théâtre");
        row.performClick();
        row.performClick();
        setup.findViewById(R.id.mValidateButton).performClick();
        idleUntil(() -> DataContainer.INSTANCE.getCustomHomeConfiguration().hasRegisteredCategories());

        assertEquals(new HashSet<>(Arrays.asList("21T", "27L", "23H", "26M")),
                new HashSet<>(DataContainer.INSTANCE.getCustomHomeConfiguration().getRegisteredCategories()));
    }

    /** Logs the new account in from the setup and goes on to the theme step, its list shown. */
    private static SetupActivity openThemeStep(String email) {
        LocalBackend.start();
        // Cleared before the activity is built, so the setup starts logged out and shows the login
        // form filled in below.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        LocalBackend.createAccount(email);

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ((TextView) setup.findViewById(R.id.login_email)).setText(email);
        ((TextView) setup.findViewById(R.id.login_password)).setText("Secret123");
        setup.findViewById(R.id.login_button).performClick();
        // The next button exists only once the login answer has been handled.
        idleUntil(() -> setup.findViewById(R.id.mNextButton) != null);
        setup.findViewById(R.id.mNextButton).performClick();
        // All three are awaited, because the button can be shown before the list has loaded the
        // themes.
        idleUntil(() -> setup.findViewById(R.id.mValidateButton) != null
                && setup.findViewById(R.id.mValidateButton).getVisibility() == View.VISIBLE
                && item(setup.findViewById(R.id.recyclerView), "Humour, théâtre") != null);
        return setup;
    }

    /** The row of the list that shows the label. */
    private static View item(RecyclerView list, String label) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled out of view is
        // not found and null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (has(row, label)) return row;
        }
        return null;
    }

    private static boolean has(View view, String label) {
        // Depth-first through the row's children; the first TextView showing exactly the label
        // ends the search.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
