/*
 * Puts a RecyclerView with a vertical MultiAdapter into a bare Activity, gives it events parsed
 * from JSON with the server's field names, runs the main looper so the rows lay out, and reads the
 * row views by id.
 */
package fr.obrerex.fnactickets.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

/**
 * Event rows of the search results (vertical MultiAdapter): name, date, place and lowest price;
 * an event without a price shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class EventViewTest {

    @Test
    public void rowsShowTheEventAndItsPriceAndFreeEventsNoPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        MultiAdapter adapter = new MultiAdapter(list, MultiAdapter.VERTICAL, null);
        list.setAdapter(adapter);
        // Three prices: 2550, 0, and none at all.
        adapter.setItems(Arrays.asList(event("E1", ",\"prixMin\":2550"), event("E2", ",\"prixMin\":0"), event("E3", "")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Rows are in item order, so child 0 is E1.
        View paid = list.getChildAt(0);
        assertEquals("Concert E1", text(paid, R.id.eventName));
        assertEquals("12/06/2025", text(paid, R.id.eventDate));
        assertEquals("Paris, Olympia", text(paid, R.id.eventPlace));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.eventPrice).getVisibility());
        // prixMin is in hundredths: 2550 shows as 25.50; contains leaves room for a currency sign.
        assertTrue(text(paid, R.id.eventPrice).contains("25.50"));

        // A free event, and one the server gave no price for.
        assertEquals(3, list.getChildCount());
        // Not VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.eventPrice).getVisibility());
        assertNotEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.eventPrice).getVisibility());
    }

    @Test
    public void aPriceBelowOneUnitKeepsItsLeadingZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        MultiAdapter adapter = new MultiAdapter(list, MultiAdapter.VERTICAL, null);
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList(event("E1", ",\"prixMin\":50")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // 50 hundredths gives 0.50, not .50.
        assertTrue(text(list.getChildAt(0), R.id.eventPrice).contains("0.50"));
    }

    private static RealmEvent event(String id, String price) {
        // price is a JSON fragment with its leading comma, or an empty string to leave prixMin out
        // of the object.
        return new Gson().fromJson("{\"codeManifestation\":\"" + id + "\",\"titre\":\"Concert " + id + "\","
                + "\"dates\":\"12/06/2025\",\"ville\":\"Paris\",\"salle\":\"Olympia\"" + price + "}", RealmEvent.class);
    }

    private static String text(View parent, int id) {
        // Fails with ClassCastException if the view with that id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
