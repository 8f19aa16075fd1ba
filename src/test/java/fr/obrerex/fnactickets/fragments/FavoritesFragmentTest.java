/*
 * Adds event E1001 to the favourites on the backend, opens the favourites screen from the profile,
 * removes that event through its heart and the confirmation dialog, then searches and adds another
 * event through its heart. Each step is checked against the server through favourites(), which
 * sends a get-favourites request with the shared NetworkManager. Rows are found on screen by their
 * shown name through row(). The expected end state is exactly one favourite, E1002.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

/**
 * The favourites screen as the profile opens it: a favourite event's heart removes it once the
 * user confirms, and a searched event's heart adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /**
     * Set in the test before any request is built and reused by favourites().
     */
    private NetworkManager mNetwork;

    /** DataContainer is process-wide: the next test starts logged out. */
    @After
    public void logOut() {
        DataContainer.INSTANCE.setAuthenticationToken(null);
        // The favourites configuration is cleared as well, so no change waiting to be sent leaks
        // into the next test.
        DataContainer.INSTANCE.setFavoritesConfiguration(null);
    }

    @Test
    public void aFavouriteIsRemovedOnConfirmationAndASearchedEventIsAdded() throws Exception {
        LocalBackend.start();
        mNetwork = NetworkManager.INSTANCE;
        LocalBackend.logIn();
        TickLiveRequest add = mNetwork.startNewTickAndLiveRequest();
        // The call with true puts E1001 among the favourites; the removal below waits for it to
        // go, so it must be there first.
        mNetwork.addTickAndLiveUpdateFavoriteCall(add, "E1001", true);
        LocalBackend.execute(add, null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        // The favourites item is clicked through the activity's menu shadow, once the profile is
        // in the container.
        shadowOf(home).clickMenuItem(R.id.menu_favorites);
        idleUntil(() -> row(home, "Lou Perrin") != null);

        // The heart inside the row is clicked, not the row itself.
        row(home, "Lou Perrin").findViewById(R.id.item_favorite).performClick();
        // The removal asks for confirmation; nothing is sent until its positive button is pressed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled against the server, so the check holds only once the removal has really arrived.
        idleUntil(() -> !favourites().contains("E1001"));
        // A removal reloads the favourites list; search once that reload has shown.
        SwipeRefreshLayout loading = home.findViewById(R.id.swipeRefreshLayout);
        // Searching before the reload ends could leave the search's rows replaced by the reloaded
        // list.
        idleUntil(() -> !loading.isRefreshing());

        TextView search = home.findViewById(R.id.search_input);
        search.setText("Les Baladins");
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> row(home, "Les Baladins") != null);
        row(home, "Les Baladins").findViewById(R.id.item_favorite).performClick();
        // The added event appears on the server under E1002.
        idleUntil(() -> favourites().contains("E1002"));
        // Exactly one favourite shows both the removal and the addition took effect.
        assertEquals(1, favourites().size());
    }

    /** The row of the favourites list that shows this event name, or null. */
    private static View row(HomeActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // A missing list ends the loop at once and the method returns null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_name);
            // The name must match the row's whole text exactly.
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The user's favourite event codes, as the server holds them. */
    private List<String> favourites() {
        TickLiveRequest request = mNetwork.startNewTickAndLiveRequest();
        mNetwork.addTickAndLiveGetFavoritesCall(request);
        // The single call's response is the first one, and its result holds the favourite event
        // codes.
        List<String> ids = ((GetFavoritesMethodResponse) LocalBackend.execute(request, null).getResponses().get(0).getResult()).getFavoritesIds();
        // A null list in the response becomes an empty one, so contains and size can be called on
        // it.
        return ids == null ? Collections.emptyList() : ids;
    }
}
