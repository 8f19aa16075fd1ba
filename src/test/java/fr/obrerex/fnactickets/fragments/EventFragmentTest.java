/*
 * Starts HomeActivity on the local backend, waits for the feed's first event card, keeps its name,
 * taps it, and checks that the event page then in the container shows the same name. The page is
 * also required to show a GlideBitmapDrawable in its image view, so the picture has finished
 * loading through Glide. firstCard is polled through idleUntil, since the feed fills after setup.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.network.LocalBackend;

/** Tapping an event card of the home feed opens that event's page, filled from the backend, with its picture. */
@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    @Test
    public void aFeedCardOpensItsEventPage() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The card is looked up again at each poll, since the section list exists only once the
        // feed has loaded.
        idleUntil(() -> firstCard(home) != null);
        View card = firstCard(home);
        // The name is kept before the tap, to be compared with the event page's title.
        String name = ((TextView) card.findViewById(R.id.eventName)).getText().toString();

        card.performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EventFragment);
        EventFragment page = (EventFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The title field is read straight from the fragment; it stays empty until the event's
        // details arrive.
        idleUntil(() -> page.mEventName.getText().length() > 0);
        idleUntil(() -> page.mEventImage.getDrawable() instanceof GlideBitmapDrawable);

        // The same name on both screens shows the page was filled for the tapped event.
        assertEquals(name, page.mEventName.getText().toString());
    }

    /** The first event card of the feed's first section, or null. */
    private static View firstCard(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.home_section_content);
        // The first section's list is null until the feed is shown, and empty until its cards are
        // laid out; both give null.
        return cards == null || cards.getChildCount() == 0 ? null : cards.getChildAt(0);
    }
}
