package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.network.LocalBackend;

import java.util.ArrayList;
import java.util.List;

/** The older search screen and the results of a typed query, against LocalBackend. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {

    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void setUp() {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aTypedQueryOpensItsResults() {
        SearchActivity search = start(Robolectric.buildActivity(SearchActivity.class));

        ((SearchView) search.mToolbar.getMenu().findItem(R.id.search_menu_search).getActionView()).setQuery("cygnes", true);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), found.getComponent().getClassName());
        SearchResultsActivity results = start(Robolectric.buildActivity(SearchResultsActivity.class, found));

        RecyclerView rows = results.findViewById(R.id.recyclerView);
        LocalBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(texts(rows).contains("Le Lac des cygnes"));
    }

    /** Every text the view shows, its children's included. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        T activity = screen.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
