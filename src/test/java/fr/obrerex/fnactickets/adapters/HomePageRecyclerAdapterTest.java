/*
 * Tests HomePageRecyclerAdapter alone, inside a bare Activity. The list first shows one row; once
 * a section holding one event is set, a second row appears with that section's title and a card
 * filled from the event. The RealmEvent is built by Gson from JSON keys, so no database is
 * involved. Updates reach the list in two steps, so the test alternates short sleeps with idle(),
 * which moves the main looper 100 ms each time.
 */
package fr.obrerex.fnactickets.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.HomeSection;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

/**
 * The home page list as HomeFragment drives it: a loaded section shows up under the header.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageRecyclerAdapterTest {

    @Test
    public void theFirstLoadedSectionShowsItsTitleAndEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Both constructor arguments are null; the test never clicks, so nothing here uses them.
        HomePageRecyclerAdapter adapter = new HomePageRecyclerAdapter(null, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        // The only child before any section is set is the header row.
        assertEquals(1, list.getChildCount());

        // The JSON keys name the RealmEvent fields that Gson fills; the card checks below read the
        // title, place and date back from them.
        RealmEvent event = new Gson().fromJson("{\"codeManifestation\":\"E1\",\"titre\":\"Concert\","
                + "\"dates\":\"12/06/2025\",\"ville\":\"Paris\",\"salle\":\"Olympia\",\"prixMin\":2550}", RealmEvent.class);
        // The section key chooses the label, expected below to be the best-sales title string.
        adapter.setSectionItems(new HomeSection("HOME_SECTION_BEST_SALES"), Collections.singletonList(event));
        // The list difference is worked out on a background thread, then applied on the main one.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            // The loop stops as soon as the second child appears, or after 300 rounds of a 10 ms
            // sleep followed by 100 ms of looper time.
            Thread.sleep(10);
            idle();
        }

        assertEquals(2, list.getChildCount());
        View section = list.getChildAt(1);
        assertEquals(activity.getString(R.string.home_bestSales_title), text(section, R.id.home_section_label));
        RecyclerView cards = section.findViewById(R.id.home_section_content);
        // The section's nested list is laid out in the same pass, and its first child is the card
        // for the only event.
        View card = cards.getChildAt(0);
        assertEquals("Concert", text(card, R.id.eventName));
        assertEquals("Olympia", text(card, R.id.eventPlace));
        assertEquals("12/06/2025", text(card, R.id.eventDate));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
