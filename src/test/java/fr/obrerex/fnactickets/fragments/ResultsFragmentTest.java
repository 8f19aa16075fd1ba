package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The home's best sellers opened in full: another sort reorders them, and the bottom of the list brings the next page. */
@RunWith(RobolectricTestRunner.class)
public class ResultsFragmentTest {

    @Test
    public void aSortChangeReordersAndTheBottomLoadsTheNextPage() {
        LocalBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The feed's first section, once loaded, is the best sellers.
        idleUntil(() -> home.findViewById(R.id.home_section_label) != null
                && "Best sellers".equals(((TextView) home.findViewById(R.id.home_section_label)).getText().toString()));
        home.findViewById(R.id.home_section_label).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ResultsFragment);
        View page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        SwipeRefreshLayout loading = page.findViewById(R.id.swipeRefreshLayout);
        idleUntil(() -> !loading.isRefreshing() && list.getAdapter().getItemCount() == 10);
        assertEquals("AS Lyon-Rhône - FC Marseille Littoral", firstName(list));

        ((Spinner) page.findViewById(R.id.spinner)).setSelection(1);
        idleUntil(() -> !loading.isRefreshing() && "Pirouette et Cacahuète".equals(firstName(list)));
        NestedScrollView scroll = page.findViewById(R.id.mGlobalScrollView);
        // The first row of the next page. The screen asks each page 0 twice, and a late answer may
        // come in as well, so the rows are not counted; a scroll made during a load is made again.
        idleUntil(() -> LocalBackend.texts(list).contains("Ciné-concert : Les Temps modernes") || scrollToBottom(scroll));

        assertEquals("Pirouette et Cacahuète", firstName(list));
    }

    private static boolean scrollToBottom(NestedScrollView scroll) {
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        return false;
    }

    private static String firstName(RecyclerView list) {
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.eventName)).getText().toString();
    }
}
