/*
 * Walks the search tab from a category to a sub-category and then to its results, on the local
 * backend. Rows are found by their text through row, and each list is waited for before its row is
 * tapped. row scans a list's laid-out children for a text view with the given id and text. It
 * returns null until one exists, which suits idleUntil's polling.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The search tab: a category opens its sub-categories, and a sub-category its events. */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoriesFragmentTest {

    @Test
    public void aSubCategoryOfACategoryShowsItsEvents() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_search).performClick();
        idleUntil(() -> row(home, R.id.recyclerView, R.id.category_label, "Concerts") != null);

        row(home, R.id.recyclerView, R.id.category_label, "Concerts").performClick();
        idleUntil(() -> row(home, R.id.recyclerView, R.id.category_label, "Rock") != null);
        row(home, R.id.recyclerView, R.id.category_label, "Rock").performClick();
        // Compares the exact class, so a subclass of ResultsFragment would not end the wait.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container).getClass() == ResultsFragment.class);
        // The results list reuses the recyclerView id, so the same lookup now reads event names.
        idleUntil(() -> row(home, R.id.recyclerView, R.id.eventName, "Les Baladins") != null);

        // Counts the adapter's items, so rows that are not laid out are included.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The row of the shown list whose text view shows this text, or null. */
    private static View row(HomeActivity home, int list, int text, String shown) {
        RecyclerView rows = home.findViewById(list);
        // A missing list, or a row without that text view, gives null instead of an error, so the
        // waits can keep polling.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(text);
            if (label != null && shown.equals(label.getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }
}
