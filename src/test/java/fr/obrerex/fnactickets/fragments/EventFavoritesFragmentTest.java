/*
 * Opens event E1001 in HomeActivity while logged in, opens its favourites screen, follows the
 * venue, and pauses the activity so the change is sent. The venue follow is then removed on the
 * backend directly, the event's first artist is followed, and the activity is paused again. The
 * final check, an empty venue list, shows that the second pause sent only the artist change and
 * did not resend the venue. venueAlerts and artistAlerts each build a fresh request and read the
 * first response's result, passing mRealm along.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;
import io.realm.Realm;

/** The event's favourites screen sends each change once, when the app is left. */
@RunWith(RobolectricTestRunner.class)
public class EventFavoritesFragmentTest {

    /** The alert lists are saved as they arrive. */
    private Realm mRealm;

    /** Left running, the home's screens would go on reacting to the store in later tests. */
    private ActivityController<HomeActivity> mHome;

    @After
    public void logOut() {
        // The test ends with the activity paused, so stop and destroy complete its lifecycle.
        if (mHome != null) mHome.stop().destroy();
        // The Realm is closed only after the activity that may still use it is destroyed.
        if (mRealm != null) mRealm.close();
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        // The favourites configuration tracks pending updates by code, so it is cleared as well,
        // along with the login.
        DataContainer.INSTANCE.setFavoritesConfiguration(null);
    }

    @Test
    public void aChangeSentOnceIsNotSentAgainOnTheNextPause() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        // This Realm is opened after the login and passed to each alert request below.
        mRealm = RealmGuardian.getRealm();
        ActivityController<HomeActivity> controller = mHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tickets://event/E1001"))).setup();
        HomeActivity home = controller.get();
        // The favourite button must be shown, not just present, before it is tapped.
        idleUntil(() -> home.findViewById(R.id.favoriteButton) != null && home.findViewById(R.id.favoriteButton).isShown());
        home.findViewById(R.id.favoriteButton).performClick();
        idleUntil(() -> home.findViewById(R.id.favorite_venue) != null && home.findViewById(R.id.favorite_venue).isShown());

        // The venue is followed, and the change goes out when the app is left.
        home.findViewById(R.id.favorite_venue).performClick();
        controller.pause();
        // A venue alert on the server proves the pause sent the follow.
        idleUntil(() -> !venueAlerts().isEmpty());
        // The activity is resumed so that the next pause is a separate one.
        controller.resume();

        // The user stops following the venue elsewhere, then follows the event's artist here.
        TickLiveRequest remove = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(remove, "SAL01");
        // This removal goes to the backend alone, so the app still holds its own record of the
        // venue follow.
        LocalBackend.execute(remove, null);
        RecyclerView artists = home.findViewById(R.id.recycler_artists);
        idleUntil(() -> artists.getChildCount() > 0);
        artists.getChildAt(0).performClick();
        // This pause must send the artist follow and nothing else.
        controller.pause();
        // The wait also needs the update for ART01 to be finished, so everything sent by this
        // pause is done before the venue is checked.
        idleUntil(() -> !artistAlerts().isEmpty()
                && !DataContainer.INSTANCE.getFavoritesConfiguration().isStatusUpdateInProgress("ART01"));

        // The venue removed on the server stays removed, so the earlier change was not sent a
        // second time.
        assertTrue(venueAlerts().isEmpty());
    }

    private VenueAlertResponse venueAlerts() {
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);
        // Only the first response is read, since the request holds a single call.
        return (VenueAlertResponse) LocalBackend.execute(request, mRealm).getResponses().get(0).getResult();
    }

    private ArtistAlertResponse artistAlerts() {
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        return (ArtistAlertResponse) LocalBackend.execute(request, mRealm).getResponses().get(0).getResult();
    }
}
