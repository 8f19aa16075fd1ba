/*
 * Registers a new account from the logged-out profile tab against the local backend. It then asks
 * the backend for the current user, to check that the session left in storage belongs to the new
 * account. logOut clears the token and the stored user, so later tests start logged out.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/** A logged-out user registers from the profile tab's login screen: the account is created and logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @After
    public void logOut() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void aFilledFormCreatesTheAccountAndKeepsItsSession() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.register_button) != null);
        home.findViewById(R.id.register_button).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RegisterFragment);

        // nanoTime makes the email unique on each run, so the registration never reuses an address
        // that is already taken.
        String email = "register" + System.nanoTime() + "@example.org";
        home.findViewById(R.id.profile_edit_gender_mr).performClick();
        ((TextView) home.findViewById(R.id.profile_edit_first_name)).setText("Paul");
        ((TextView) home.findViewById(R.id.profile_edit_last_name)).setText("Durand");
        ((TextView) home.findViewById(R.id.profile_edit_email)).setText(email);
        ((TextView) home.findViewById(R.id.register_password)).setText("Secret12!");
        // Validation registers the account and logs it in; the wait ends once the store holds an
        // authenticated user.
        home.findViewById(R.id.profile_edit_validate).performClick();
        idleUntil(DataContainer.INSTANCE::hasAuthenticatedUser);

        // The stored session is the new account's.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        // The user-info call goes through LocalBackend.execute, so it is answered for the session
        // that is now stored.
        UserInformationMethodResponse user = (UserInformationMethodResponse) LocalBackend.execute(request, null).getResponse().getResult();
        assertEquals(email, user.getUserEmail());
        // Matching both the email and the first name ties the stored session to the form that was
        // just sent.
        assertEquals("Paul", user.getFirstName());
    }
}
