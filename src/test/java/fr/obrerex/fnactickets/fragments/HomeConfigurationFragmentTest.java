/*
 * Drives the home's section editor with real touch input and checks the result on the home feed.
 * The test pins a search topic and opens the editor. It swipes the pinned row away, drags one row
 * below another and saves. It then reads the feed's section titles to check their order and that
 * the unpinned topic is gone. gesture sends a RecyclerView a down event, four moves and an up
 * event, advancing the main looper between them so that delays and animations run. row finds a
 * view by its text in the editor list, and labels does the same in the home feed. The sections and
 * pinned topics live in the shared DataContainer.INSTANCE, so resetSections restores them after
 * each test.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/**
 * The home's edit button: a pinned section swiped away and a section dragged down, saved, show on
 * the home. A tall screen, so that the home lays out every section.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeConfigurationFragmentTest {

    /** Back to the default sections. */
    @After
    public void resetSections() {
        DataContainer.INSTANCE.saveSortedHomeSections(new ArrayList<>());
    }

    @Test
    public void aHiddenAndAMovedSectionAreSavedAndShownOnTheHome() {
        LocalBackend.start();
        // The topic is pinned before the activity is built, so the home lists it as a third
        // section, and that is the row the swipe removes.
        DataContainer.INSTANCE.pinOrUnpinSearchTopic("Baladins", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> labels(home).containsAll(Arrays.asList("Best sellers", "New", "Baladins")));
        // The search view's settings button opens the section editor; the wait below ends once the
        // editor's list has laid out the pinned row.
        home.findViewById(R.id.search_view_settings).performClick();
        idleUntil(() -> row(home, "Baladins") != null);

        View pinned = row(home, "Baladins");
        // With no hold and a horizontal move of 80% of the row's width, the gesture is a swipe: on
        // a 1000-pixel row the finger ends 800 pixels right of where it went down.
        gesture(home, pinned, false, pinned.getWidth() * 0.8f, 0);
        View best = row(home, "Best sellers");
        // A held drag moves down by the gap between the two rows' bottoms plus a fifth of the
        // row's height, so the finger ends past the next row: bottoms 200 and 300 with height 100
        // give dy 100 + 20 = 120.
        gesture(home, best, true, 0, row(home, "New").getBottom() - best.getBottom() + best.getHeight() / 5f);
        shadowOf(home).clickMenuItem(R.id.menu_save);

        // Saving returns to the home, whose feed is rebuilt; the wait ends only when New is listed
        // above Best sellers.
        idleUntil(() -> labels(home).indexOf("New") >= 0 && labels(home).indexOf("New") < labels(home).indexOf("Best sellers"));
        assertFalse(labels(home).contains("Baladins"));
        // The swipe must unpin the topic in the stored data, not just remove it from the screen.
        assertFalse(DataContainer.INSTANCE.isSearchTopicPinned("Baladins"));
    }

    /** A finger put down on the row, held (to drag) or not (to swipe), moved by dx, dy and lifted. */
    private static void gesture(HomeActivity home, View row, boolean hold, float dx, float dy) {
        RecyclerView list = home.findViewById(R.id.home_configuration_recycler);
        // The finger lands a tenth of the way across the row, at its vertical centre; the row's
        // top is relative to the list, so these are list coordinates.
        float x = row.getWidth() / 10f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 1000 ms pause with the finger down lets a long press register and start a drag; 20 ms
        // does not, so the moves that follow act as a swipe.
        idle(hold ? 1000 : 20);
        for (int step = 1; step <= 4; step++) {
            // The move is made in four equal steps: step 2 of a dx of 800 puts the finger 400
            // pixels right. Each event keeps the same down time, so the list sees a single
            // gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
            idle(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The last pause lets the swipe or drop finish animating before the caller looks the rows
        // up again.
        idle(1000);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock, running the posted and delayed messages that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The configuration row showing this label, or null. */
    private static View row(HomeActivity home, String label) {
        RecyclerView list = home.findViewById(R.id.home_configuration_recycler);
        // A list that does not exist yet gives null rather than an error, so idleUntil can keep
        // polling. Each child is cast to TextView, so a row of any other kind would throw
        // ClassCastException.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i)).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The titles of the sections the home shows, top to bottom. */
    private static List<String> labels(HomeActivity home) {
        List<String> labels = new ArrayList<>();
        RecyclerView feed = home.findViewById(R.id.home_custom_content);
        // Only children that are laid out are read, which is why the class asks for a tall screen.
        // Children without a section label are skipped.
        for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
            TextView label = feed.getChildAt(i).findViewById(R.id.home_section_label);
            if (label != null) labels.add(label.getText().toString());
        }
        return labels;
    }
}
