package fr.obrerex.fnactickets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import fr.obrerex.fnactickets.network.LocalBackend;

/**
 * The start command (README): runs the app in Robolectric against the replacement backend, a first
 * launch and a later one, then the upcoming tab and an event page, printing each screen reached and
 * writing its PNG to target/screens/.
 * Not a test by its name; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend: " + LocalBackend.start().url());
        Launcher launcher = new Launcher(new File("target/screens"));
        launcher.run();
        launcher.browse();
    }
}
