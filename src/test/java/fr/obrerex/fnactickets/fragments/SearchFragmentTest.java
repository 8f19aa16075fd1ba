/*
 * Checks free-text search from the home. The placeholder opens SearchFragment, and a query
 * submitted through the search view opens ResultsFragment. The local backend's answer is read from
 * the results list. The latest query is expected at index 0 of the stored search history.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

/**
 * The home's search entry opens the free-text search; a submitted query shows the backend's
 * matching events and goes into the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void aSubmittedQueryShowsTheMatchingEventsAndIsKeptInTheHistory() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.search_placeholder) != null);

        home.findViewById(R.id.search_placeholder).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        SearchView search = home.findViewById(R.id.search_view);
        // The second argument submits the query, as the keyboard's search key would.
        search.setQuery("misanthrope", true);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ResultsFragment);
        RecyclerView results = home.findViewById(R.id.recyclerView);
        // The list fills only after the answer arrives, so the test waits for the first laid-out
        // row before counting.
        idleUntil(() -> results.getChildCount() > 0);

        // Counts the laid-out children: exactly one event matches the query.
        assertEquals(1, results.getChildCount());
        assertEquals("Le Misanthrope", ((TextView) results.getChildAt(0).findViewById(R.id.eventName)).getText().toString());
        assertEquals("misanthrope", DataContainer.INSTANCE.getSearchHistory().get(0));
    }
}
