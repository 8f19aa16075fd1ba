/*
 * Follows an artist or a venue directly on the local backend, then walks the home screen to the
 * profile, opens the first followed entry, checks its name and its rows, and unfollows it through
 * the heart and its confirmation dialog; the alert list then read from the backend must be empty.
 * unfollowFromProfile holds this walk for both kinds, chosen by the list, name and heart view ids.
 * A third test confirms the heart on an artist name with no match and expects the artist screen to
 * stay in place. Each test logs in first, and the login kept in DataContainer is cleared
 * afterwards.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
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

/** A followed artist or venue opened from the profile lists its events; its heart unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class ArtistFragmentTest {

    @Before
    public void logIn() throws Exception {
        LocalBackend.start();
        // The backend is started before the login that runs against it.
        LocalBackend.logIn();
    }

    @After
    public void logOut() {
        // DataContainer is a single shared instance, so the token and user information are cleared
        // for the next test to start logged out.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void aFollowedArtistListsItsEventsAndIsUnfollowed() {
        // The follow is built with NetworkManager and run straight on the backend, so the profile
        // finds the entry already followed without any screen being used.
        TickLiveRequest follow = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(follow, "ART02");
        LocalBackend.execute(follow, null);
        // Each fixture's expected name is paired with its own list, name and heart ids.
        unfollowFromProfile(R.id.profile_artists, R.id.artist_name, "Les Baladins", R.id.artist_header_favorite);

        TickLiveRequest alerts = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(alerts);
        // The result is read as a list; empty means the unfollow reached the server and no follow
        // is left.
        assertTrue(((List<?>) LocalBackend.execute(alerts, RealmGuardian.getRealm()).getResponse().getResult()).isEmpty());
    }

    @Test
    public void aFollowedVenueListsItsEventsAndIsUnfollowed() {
        TickLiveRequest follow = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(follow, "SAL01");
        LocalBackend.execute(follow, null);
        unfollowFromProfile(R.id.profile_venues, R.id.venue_name, "Salle Lumière", R.id.venue_header_favorite);

        TickLiveRequest alerts = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(alerts);
        assertTrue(((List<?>) LocalBackend.execute(alerts, RealmGuardian.getRealm()).getResponse().getResult()).isEmpty());
    }

    @Test
    public void theHeartConfirmedForAnArtistNotFoundDoesNotCrash() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is opened for a name the backend doesn't know, so the page loads with
        // nothing found.
        home.setContentFragment(ArtistFragment.getInstance("Personne Inconnue"));
        // The wait ends only when the container holds an ArtistFragment that has stopped loading,
        // so the heart is tapped on a settled page.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ArtistFragment
                && !((ArtistFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).isLoading());

        home.findViewById(R.id.artist_header_favorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirmation posted, so any failure it causes happens before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        // The container still holding an ArtistFragment shows the confirmation neither crashed nor
        // replaced the page.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ArtistFragment);
    }

    /** Opens the first page of the profile's list, checks its name and its three rows, and unfollows it with its heart. */
    private static void unfollowFromProfile(int list, int name, String expected, int heart) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        // The list is looked up again at each poll, as it exists only once the profile is shown
        // and filled.
        idleUntil(() -> home.findViewById(list) != null && ((RecyclerView) home.findViewById(list)).getChildCount() > 0);

        ((RecyclerView) home.findViewById(list)).getChildAt(0).performClick();
        // The wait ends only when exactly three rows are shown, so the name is read from a page
        // that has finished filling.
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null && ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount() == 3);
        assertEquals(expected, ((TextView) home.findViewById(name)).getText().toString());
        home.findViewById(heart).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation the app returns to the profile; the caller then checks the
        // server.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
    }
}
