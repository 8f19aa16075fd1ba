package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/** A followed venue opened from the profile lists its events; its heart unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class VenueFragmentTest {

    @After
    public void logOut() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void aFollowedVenueListsItsEventsAndIsUnfollowed() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        TickLiveRequest follow = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(follow, "SAL01");
        LocalBackend.execute(follow, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.profile_venues) != null && ((RecyclerView) home.findViewById(R.id.profile_venues)).getChildCount() > 0);

        ((RecyclerView) home.findViewById(R.id.profile_venues)).getChildAt(0).performClick();
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null && ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount() == 3);
        assertEquals("Salle Lumière", ((TextView) home.findViewById(R.id.venue_name)).getText().toString());
        home.findViewById(R.id.venue_header_favorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);

        TickLiveRequest alerts = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(alerts);
        assertTrue(((List<?>) LocalBackend.execute(alerts, RealmGuardian.getRealm()).getResponse().getResult()).isEmpty());
    }
}
