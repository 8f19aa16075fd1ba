/*
 * Checks the category filter screen as an advanced search screen opens it. A click on the search
 * screen's category filter records an intent instead of launching anything, and the test builds
 * the selection screen from that intent, so the selection gets exactly what the search screen
 * sent. One test checks that Back finishes with a cancelled result. The other taps the first row
 * between notifyDataSetChanged and the next layout, and expects the row count to stay the same.
 */
package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The category filter, opened from a fresh advanced search (its parameters hold no category). */
@RunWith(RobolectricTestRunner.class)
public class SearchCategorySelectionActivityTest {

    @Before
    public void startBackend() {
        // The selection screen loads its rows from this backend, so it must be running before any
        // screen is built.
        LocalBackend.start();
    }

    @Test
    public void categoriesOpenFromAFreshAdvancedSearchAndBackChangesNothing() {
        ActivityController<AdvancedSearchActivity> searchScreen = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        AdvancedSearchActivity search = searchScreen.get();
        search.findViewById(R.id.search_filters_category).performClick();
        // Robolectric only records a started activity, so the next screen has to be built by hand
        // from this intent.
        Intent categories = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCategorySelectionActivity.class.getName(), categories.getComponent().getClassName());

        ActivityController<SearchCategorySelectionActivity> selectionScreen = Robolectric.buildActivity(SearchCategorySelectionActivity.class, categories).setup();
        SearchCategorySelectionActivity selection = selectionScreen.get();
        // Runs the tasks posted during startup, so Back reaches a screen that has finished setting
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        selection.onBackPressed();

        assertTrue(selection.isFinishing());
        // A cancelled result gives the search screen nothing to apply, so its parameters keep no
        // category.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selection).getResultCode());
        selectionScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }

    @Test
    public void aRowTappedWhileTheListIsRebuiltIsIgnored() {
        ActivityController<AdvancedSearchActivity> searchScreen = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        AdvancedSearchActivity search = searchScreen.get();
        search.findViewById(R.id.search_filters_category).performClick();
        ActivityController<SearchCategorySelectionActivity> selectionScreen = Robolectric.buildActivity(SearchCategorySelectionActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        RecyclerView rows = selectionScreen.get().findViewById(R.id.recyclerView);
        // Without this wait the count could be read as zero, and the final comparison would prove
        // nothing.
        LocalBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at a fixed 1080 by 1920 size so that its child views
        // exist and getChildAt(0) has a row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        int count = rows.getAdapter().getItemCount();

        // The first row is a closed group: a tap handled would open it and add its sub-categories.
        rows.getAdapter().notifyDataSetChanged();
        // The click lands after the adapter has been told its data changed but before any new
        // layout, so the row's position is still pending.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An equal count means the tap was dropped; a handled tap on the closed group would have
        // added its sub-categories.
        assertEquals(count, rows.getAdapter().getItemCount());
        selectionScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }
}
