/*
 * Covers StartUpActivity's hand-off to the next screen. One test waits for the backend's
 * interstitial view, taps its image, and expects HomeActivity to be started and the splash to be
 * finishing. The other two press back early and then let pending work run. One does this offline
 * after a full setup and one online right after create, while the request is still pending. Each
 * then checks that the application recorded no started activity. Each test marks the launch
 * through DataContainer before building the splash.
 */
package fr.obrerex.fnactickets.activities;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fr.obrerex.fnactickets.Launcher;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/** A later launch: tapping the splash's "start" interstitial opens the home and leaves the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Test
    public void tappingTheInterstitialOpensTheHomeAndFinishesTheSplash() {
        LocalBackend.start();
        DataContainer.INSTANCE.setFirstTimeLaunch();
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // interstitial_view exists only once the interstitials answer has arrived, so the click
        // below would find no target without this wait.
        idleUntil(() -> splash.findViewById(R.id.interstitial_view) != null);

        splash.findViewById(R.id.interstitialImage).performClick();

        // The shadow records the start synchronously on click, so no looper idling is needed
        // before reading it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backPressedDuringTheSplashOpensNoOtherScreen() {
        DataContainer.INSTANCE.setFirstTimeLaunch();
        // Offline, the splash only waits its minimum duration before moving on.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to anything querying
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).setup();

        splash.get().onBackPressed();
        // The full pause, stop and destroy sequence leaves the activity destroyed while its
        // delayed work may still be queued.
        splash.pause().stop().destroy();
        // idleFor runs every main-looper task due within one second, so a delayed hand-off
        // scheduled inside that window would fire here and be caught below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The application's shadow records starts from any context, so null here rules out every
        // screen, not just ones started by the splash.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backPressedBeforeTheInterstitialsAnswerShowsAndOpensNothing() {
        LocalBackend.start();
        DataContainer.INSTANCE.setFirstTimeLaunch();
        // Only create() runs, not setup(), so the activity is never started or resumed before back
        // is pressed.
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).create();

        // Backed out at once, while the interstitials request is still out.
        splash.get().onBackPressed();
        splash.destroy();
        // Long enough for the answer to arrive and for the splash's delay to pass.
        for (int i = 0; i < 100; i++) {
            // A fixed count instead of a condition, because the expected outcome is that nothing
            // happens, leaving nothing to wait for.
            Launcher.step();
        }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
