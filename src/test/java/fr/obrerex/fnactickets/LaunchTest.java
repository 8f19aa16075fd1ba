package fr.obrerex.fnactickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import fr.obrerex.fnactickets.network.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchReachesTheSetupAndALaterOneTheHomeWithItsFeed() {
        LocalBackend.start();
        Launcher launcher = new Launcher(null);

        launcher.run();

        // The later launch shows the backend's "start" interstitial, closed with its close button.
        assertEquals(Arrays.asList(
                "StartUpActivity",
                "SetupActivity > LoginFragment",
                "StartUpActivity",
                "StartUpActivity + start interstitial"),
                launcher.mScreens.subList(0, 4));
        assertTrue(launcher.mScreens.get(4), launcher.mScreens.get(4).startsWith("HomeActivity > HomeFragment"));
        assertEquals(5, launcher.mScreens.size());
        assertTrue(Launcher.feedSections(launcher.mActivities.get(4)) > 0);
    }
}
