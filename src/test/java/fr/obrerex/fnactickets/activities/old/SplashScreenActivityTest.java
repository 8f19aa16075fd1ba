/*
 * Checks the older entry path. A splash screen built under Robolectric is run until it records a
 * start of another screen, and MainActivity is then built from that intent. openMainFromSplash
 * holds this path for both the online test and the offline test; the offline tests clear the
 * active network through the connectivity shadow before the splash is built. Two more tests cover
 * a splash paused during its wait, which must start nothing until it is resumed, and a splash
 * backed out and destroyed while its request is still out, which must start nothing at all.
 */
package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fr.obrerex.fnactickets.Launcher;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.old.HomeFragment;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.network.LocalBackend;

/**
 * The entry of the older screens, as the host starts it: the splash loads the interstitials from
 * the backend (or skips them offline), then opens MainActivity, whose drawer lists the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void splashOpensMainActivityWhoseDrawerShowsTheMenu() throws InterruptedException {
        MainActivity main = openMainFromSplash();

        // The home is shown under the drawer, and the drawer opens on the menu, HOME first.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root) instanceof HomeFragment);
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Passing false opens the drawer without animation; the idle that follows runs the work it
        // posts, so isDrawerOpen can be checked at once.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView menu = main.findViewById(R.id.main_navigation_list_view);
        ListAdapter items = menu.getAdapter();
        // Only a lower bound of five rows is checked, so menu rows can be added without breaking
        // this test.
        assertTrue(items.getCount() >= 5);
        // A row's item id is the ordinal of its MenuItemId, so HOME in the first row shows as
        // HOME.ordinal() at position 0.
        assertEquals(MenuItem.MenuItemId.HOME.ordinal(), items.getItemId(0));
        View home = items.getView(0, null, menu);
        assertEquals(main.getString(R.string.navigation_home), ((TextView) home.findViewById(R.id.menu_item_text)).getText().toString());
    }

    @Test
    public void offlineSplashSkipsTheInterstitialsAndStillOpensMainActivity() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the splash sees no connection and takes its offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = openMainFromSplash();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root) instanceof HomeFragment);
    }

    @Test
    public void aSplashLeftDuringItsDelayMovesOnOnceTheUserIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();

        // The splash is paused and stopped right after setup, and the looper clock then moves 1 s,
        // past the 750 ms wait, while the splash is not shown.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing is started while the splash is stopped, even though its wait has passed.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Once restarted and resumed, another second of looper time must be enough for the splash
        // to open MainActivity.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeTheInterstitialsAnswerOpensNothing() {
        // Only create is called: the splash is never started or resumed before it is backed out.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create();

        // Backed out at once, while the interstitials request is still out.
        splash.get().onBackPressed();
        // The splash is destroyed right after Back, while its request still has no answer.
        splash.destroy();
        // Long enough for the answer to arrive and for the splash's delay to pass.
        for (int i = 0; i < 100; i++) {
            Launcher.step();
        }

        // The check is on the application's shadow, so a start issued through any context counts,
        // not only one from the destroyed splash.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Runs the main looper and its clock (the splash waits 750 ms once the interstitials are done)
     * until the splash starts another screen, then starts that one.
     */
    private static MainActivity openMainFromSplash() throws InterruptedException {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        // The cap is wall-clock time, 30 s, since the backend answers outside the looper; past it
        // the loop ends and assertNotNull fails with its message.
        long end = System.currentTimeMillis() + 30000;
        while (next == null && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 50 ms, so the 750 ms wait takes about 15 passes
            // once the interstitials are done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash.get()).getNextStartedActivity();
            // The short real sleep gives work running outside the main looper time to post its
            // result.
            Thread.sleep(10);
        }
        assertNotNull("the splash opened no other screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();

        // MainActivity is built from the splash's own intent, and the idle then runs pending work
        // so the home fragment is in place before the caller reads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
