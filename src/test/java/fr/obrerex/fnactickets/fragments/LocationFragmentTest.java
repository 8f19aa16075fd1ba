/*
 * Checks the location screen opened from the home menu. A typed town and a radius dragged on the
 * seek bar must end up in DataContainer.INSTANCE, together with a GPS position. The test waits on
 * the stored values rather than on the screen. forgetLocation clears the custom and GPS locations
 * and restores the default radius, because the shared store outlives each test.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The home's location menu: a typed town is geocoded and stored with the radius dragged on the bar. */
@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {

    @After
    public void forgetLocation() {
        // The null values leave the shared store with no chosen place for the next test.
        DataContainer.INSTANCE.setCustomLocation(null);
        DataContainer.INSTANCE.setGPSLocation(null);
        DataContainer.INSTANCE.setSearchRadius(DataContainer.DEFAULT_SEARCH_RADIUS);
    }

    @Test
    public void aTypedTownIsStoredWithTheChosenRadius() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_location);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocationFragment);

        TextView town = home.findViewById(R.id.location_edittext);
        town.requestFocus();
        town.setText("Lyon");
        SeekBar radius = home.findViewById(R.id.search_filters_radius_seek_bar);
        // The finger goes from the bar's centre to a quarter of its width: on a 400-pixel bar,
        // from 200 to 100, which moves the progress away from where it started.
        drag(radius, radius.getWidth() / 4f);
        // Waits until both the geocoded position and the town name are stored, since they can
        // arrive at different times.
        idleUntil(() -> DataContainer.INSTANCE.hasGPSLocation() && "Lyon".equals(DataContainer.INSTANCE.getCustomLocation()));

        assertEquals(45.764, DataContainer.INSTANCE.getGPSLocation().getLatitude(), 0.001);
        assertNotEquals(DataContainer.DEFAULT_SEARCH_RADIUS, DataContainer.INSTANCE.getSearchRadius());
        // The stored radius is in metres, at one kilometre per progress step plus one: progress 4
        // gives 5000.
        assertEquals((radius.getProgress() + 1) * 1000L, DataContainer.INSTANCE.getSearchRadius());
        // The label shows the same kilometre count, formatted through the location_distance
        // string.
        assertEquals(home.getString(R.string.location_distance, String.valueOf(radius.getProgress() + 1)),
                ((TextView) home.findViewById(R.id.search_filters_radius_value)).getText().toString());
    }

    /** A finger put down on the bar and slid to x. */
    private static void drag(SeekBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and the bar's vertical middle; the down event is at
        // the centre, and only the move and up events reach x.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
