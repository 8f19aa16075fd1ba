package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        LocalBackend.start();
    }

    @Test
    public void categoriesOpenFromAFreshAdvancedSearchAndBackChangesNothing() {
        ActivityController<AdvancedSearchActivity> searchScreen = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        AdvancedSearchActivity search = searchScreen.get();
        search.findViewById(R.id.search_filters_category).performClick();
        Intent categories = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCategorySelectionActivity.class.getName(), categories.getComponent().getClassName());

        ActivityController<SearchCategorySelectionActivity> selectionScreen = Robolectric.buildActivity(SearchCategorySelectionActivity.class, categories).setup();
        SearchCategorySelectionActivity selection = selectionScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        selection.onBackPressed();

        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selection).getResultCode());
        selectionScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }
}
