/*
 * Tests the profile edit form, reached through profile, settings and edit, with a logged-in
 * session on the local backend. openSettings logs in and walks to the settings screen;
 * fillAddressAndValidate fills the address and mobile fields and taps validate. The first test
 * changes the first name and waits for the stored user information to follow. It then asks the
 * backend for the user directly, to show that the change reached the server. The second test
 * expires the session before the form loads and checks that validating gives the network-error
 * toast and keeps the form on screen. logOut clears the token and the stored user.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/** Profile → settings → edit: the form loads the account, and a changed first name is saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditionFragmentTest {

    @After
    public void logOut() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
        // Both the token and the stored user are reset, so each test starts logged out.
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void aChangedFirstNameIsSavedOnTheBackend() throws Exception {
        HomeActivity home = openSettings();
        home.findViewById(R.id.settings_edit).performClick();
        idleUntil(() -> home.findViewById(R.id.profile_edit_first_name) != null);
        TextView firstName = home.findViewById(R.id.profile_edit_first_name);
        // The form fills its fields when the profile answer arrives. Waiting for the loaded first
        // name keeps that load from overwriting the change made below.
        idleUntil(() -> "Jeanne".equals(firstName.getText().toString()));

        firstName.setText("Jeannette");
        fillAddressAndValidate(home);
        // Waits for the locally stored user to carry the new name before the backend is queried.
        idleUntil(() -> "Jeannette".equals(DataContainer.INSTANCE.getUserInformation().getFirstName()));

        // A new user-info request sent straight to LocalBackend.execute, bypassing the screen,
        // reads what the server now holds.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        UserInformationMethodResponse user = (UserInformationMethodResponse) LocalBackend.execute(request, null).getResponse().getResult();
        assertEquals("Jeannette", user.getFirstName());
        // The city comes from fillAddressAndValidate, so this shows that the address fields were
        // saved along with the name.
        assertEquals("Paris", user.getCity());
    }

    @Test
    public void theFormValidatedWhenTheProfileDidNotLoadShowsAnError() throws Exception {
        HomeActivity home = openSettings();
        // The session has ended on the server: the form's profile load fails with a toast.
        DataContainer.INSTANCE.setAuthenticationToken("expired-token");
        home.findViewById(R.id.settings_edit).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Clearing the toasts means the toast read below comes from validating, not from the
        // failed load.
        ShadowToast.reset();

        home.findViewById(R.id.profile_edit_gender_mrs).performClick();
        fillAddressAndValidate(home);
        // Runs the main looper until nothing is pending, so the validation's answer and its toast
        // have happened.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(home.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
        // After the error the form must stay in the container instead of closing.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileEditionFragment);
    }

    /** Logs in and opens the profile's settings, their edit entry shown. */
    private static HomeActivity openSettings() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        // Logged in, the profile tab shows a settings entry. Each wait lets the fragment
        // transaction and its load finish before the next tap.
        idleUntil(() -> home.findViewById(R.id.profile_settings) != null);
        home.findViewById(R.id.profile_settings).performClick();
        idleUntil(() -> home.findViewById(R.id.settings_edit) != null);
        return home;
    }

    /** Fills the form's required address and phone fields and taps validate. */
    private static void fillAddressAndValidate(HomeActivity home) {
        ((TextView) home.findViewById(R.id.profile_edit_adress)).setText("3 rue des Lilas");
        ((TextView) home.findViewById(R.id.profile_edit_code_postal)).setText("75011");
        ((TextView) home.findViewById(R.id.profile_edit_ville)).setText("Paris");
        ((TextView) home.findViewById(R.id.profile_edit_tel_portable)).setText("0612345678");
        home.findViewById(R.id.profile_edit_validate).performClick();
    }
}
