/*
 * Fills the advanced search form with a text query and a price seek bar step, checks the price
 * label, and submits. The intent the search button started is then replayed into a
 * SearchResultsActivity. Once either its list or its empty view becomes visible, the test counts
 * the adapter's items. Both screens are torn down at the end.
 */
package fr.obrerex.fnactickets.activities.old;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The advanced search and the results it opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchActivityTest {

    @Test
    public void theMaximumPriceShownInEurosLimitsTheResults() {
        LocalBackend.start();
        ActivityController<AdvancedSearchActivity> searchScreen = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        AdvancedSearchActivity search = searchScreen.get();
        ((EditText) search.findViewById(R.id.search_filters_query)).setText("Paris");
        ((SeekBar) search.findViewById(R.id.search_filters_price_seek_bar)).setProgress(2);
        // The label is checked before searching, so a mismatch between the bar's step and the euro
        // text fails here and not in the result count.
        assertEquals("Up to 30 €", ((TextView) search.findViewById(R.id.search_filters_price_label)).getText().toString());
        search.findViewById(R.id.search_button).performClick();

        // Robolectric does not launch the next screen itself; the started intent is taken from the
        // shadow and used to build the results activity by hand.
        ActivityController<SearchResultsActivity> resultsScreen = Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        SearchResultsActivity results = resultsScreen.get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // Waiting on either view lets the wait end on empty results too, so a wrong filter fails
        // on the count instead of timing out.
        idleUntil(() -> list.getVisibility() == View.VISIBLE || results.findViewById(R.id.recyclerEmptyView).getVisibility() == View.VISIBLE);

        // Seven events in Paris start at 30 € or less.
        assertEquals(7, list.getAdapter().getItemCount());
        // The results screen is destroyed before the search screen that opened it.
        resultsScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }
}
