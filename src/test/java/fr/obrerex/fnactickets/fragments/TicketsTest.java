package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.TicketBarCodeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.LocalBackend;

/**
 * A logged-in user's bookings: the profile's tickets link → an order → a ticket's button → the
 * barcode screen, which downloads the ticket through the vault and hands an e-ticket's PDF to a viewer
 * or shows an m-ticket's barcode image.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /** Held here: the barcode screen binds to it (Robolectric does not create bound services). */
    private ServiceController<VaultService> mVault;

    /** Closed after each test, so that their Realm listeners do not outlive it. */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void logOut() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        mVault.destroy();
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void anETicketOfAnOrderIsDownloadedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The e-ticket order is the one of two places.
        TicketBarCodeActivity screen = barcodeScreen(app.getString(R.string.ticket_places, 2));
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Once the PDF is handed over the screen leaves, so that back does not reopen the chooser.
        assertTrue(screen.isFinishing());

        assertEquals("application/pdf", view.getType());
        assertEquals("fr.obrerex.fnactickets.provider", view.getData().getAuthority());
        File pdf = new File(app.getExternalCacheDir(), "FnacTickets/" + view.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void anMTicketOfAnOrderShowsItsBarcode() throws Exception {
        // The m-ticket order is the one of one place.
        TicketBarCodeActivity screen = barcodeScreen(RuntimeEnvironment.getApplication().getString(R.string.ticket_place, 1));
        ImageView code = screen.findViewById(R.id.ticket_digital_code_image);
        idleUntil(() -> code.getDrawable() != null);

        assertTrue(((GlideBitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
    }

    /** Logs in, opens the order whose places count reads so and its first ticket's barcode screen. */
    private TicketBarCodeActivity barcodeScreen(String places) throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mVault = Robolectric.buildService(VaultService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VaultService.class), mVault.get().onBind(null));

        HomeActivity home = start(Robolectric.buildActivity(HomeActivity.class));
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.profile_text_tickets) != null);
        home.findViewById(R.id.profile_text_tickets).performClick();
        idleUntil(() -> row(home, places) != null);
        row(home, places).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TicketFragment);
        RecyclerView rows = home.findViewById(R.id.ticket_list);
        idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.ticket_button).performClick();

        Intent barcode = shadowOf(home).getNextStartedActivity();
        assertEquals(TicketBarCodeActivity.class.getName(), barcode.getComponent().getClassName());
        return start(Robolectric.buildActivity(TicketBarCodeActivity.class, barcode));
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        return screen.setup().get();
    }

    /** The row of the bookings list whose places count reads so, or null. */
    private static View row(HomeActivity home, String places) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView count = list.getChildAt(i).findViewById(R.id.eventTicketsCount);
            if (count != null && places.equals(count.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
