/*
 * Checks the older tickets flow under Robolectric for a user logged in by LocalBackend before each
 * test: the tickets list shows one toolbar, and tapping an order and then a ticket's button starts
 * the barcode screen. Each activity is built from the intent the previous one started, and its
 * controller is recorded so logOut can destroy it before clearing the login from DataContainer.
 */
package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.TicketBarCodeActivity;
import fr.obrerex.fnactickets.fragments.old.TicketsFragment;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The older tickets screens as a logged-in user reaches them: MainActivity's drawer → "tickets"
 * (TicketsFragment) → an order (TicketsDetailsActivity) → a ticket's button (TicketBarCodeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class OldTicketsTest {

    /** Closed after each test, so that their Realm listeners do not outlive it. */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        LocalBackend.start();
        // Requires LocalBackend.start to have run first, so the login reaches the backend.
        LocalBackend.logIn();
    }

    @After
    public void logOut() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void theTicketsListShowsOnlyMainActivitysToolbar() {
        MainActivity main = openTickets();

        // Counts every visible toolbar in the whole window, so a second one shown by
        // TicketsFragment would make the count 2.
        assertEquals(1, shownToolbars(main.getWindow().getDecorView()));
    }

    @Test
    public void aTicketRowButtonOpensTheBarcodeScreen() {
        MainActivity main = openTickets();
        RecyclerView tickets = main.findViewById(R.id.recyclerView);
        // Tickets load in the background; children appear only once rows have been bound.
        LocalBackend.idleUntil(() -> tickets.getChildCount() > 0);
        // Taps the first order row, which starts TicketsDetailsActivity.
        tickets.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketsDetailsActivity.class.getName(), details.getComponent().getClassName());

        TicketsDetailsActivity order = start(Robolectric.buildActivity(TicketsDetailsActivity.class, details));
        RecyclerView rows = order.findViewById(R.id.ticket_list);
        LocalBackend.idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.ticket_button).performClick();

        Intent barcode = shadowOf(order).getNextStartedActivity();
        assertNotNull(barcode);
        assertEquals(TicketBarCodeActivity.class.getName(), barcode.getComponent().getClassName());
    }

    /** Starts MainActivity and picks "tickets" in its drawer, as a user does. */
    private MainActivity openTickets() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // start here does not drain the looper itself, so callers do it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = main.findViewById(R.id.main_navigation_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == MenuItem.MenuItemId.TICKETS.ordinal()) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The exact class is compared, so a subclass of TicketsFragment would fail.
        assertEquals(TicketsFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root).getClass());
        return main;
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        return screen.setup().get();
    }

    /**
     * A view counts itself when it has the common_toolbar id and isShown holds for it and all its
     * ancestors, then adds its children's counts. A toolbar inside a GONE container therefore adds
     * 0.
     */
    private static int shownToolbars(View view) {
        int count = view.getId() == R.id.common_toolbar && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shownToolbars(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
