package fr.obrerex.fnactickets.activities;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        idleUntil(() -> splash.findViewById(R.id.interstitial_view) != null);

        splash.findViewById(R.id.interstitialImage).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
