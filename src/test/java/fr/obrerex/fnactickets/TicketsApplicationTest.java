/*
 * Checks that the device id created when the application starts survives a second start: the id is
 * read, onCreate runs again, and the two values are compared.
 */
package fr.obrerex.fnactickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import fr.obrerex.fnactickets.models.DataContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketsApplicationTest {

    @Test
    public void startCreatesTheDeviceIdOnceAndKeepsItOnTheNextStart() {
        TicketsApplication application = (TicketsApplication) RuntimeEnvironment.getApplication();
        String deviceId = DataContainer.INSTANCE.getDeviceUuid();
        assertNotNull(deviceId);

        // Robolectric has already run onCreate before the test body, so this call is the second
        // start.
        application.onCreate();

        assertEquals(deviceId, DataContainer.INSTANCE.getDeviceUuid());
    }
}
