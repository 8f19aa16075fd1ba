package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.NestedScrollView;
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
        idleUntil(() -> home.findViewById(R.id.home_section_label) != null);
        home.findViewById(R.id.home_section_label).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ResultsFragment);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("AS Lyon-Rhône - FC Marseille Littoral", firstName(list));

        ((Spinner) home.findViewById(R.id.spinner)).setSelection(1);
        idleUntil(() -> "Pirouette et Cacahuète".equals(firstName(list)));
        NestedScrollView scroll = home.findViewById(R.id.mGlobalScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idleUntil(() -> list.getAdapter().getItemCount() == 20);

        assertEquals("Pirouette et Cacahuète", firstName(list));
    }

    private static String firstName(RecyclerView list) {
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.eventName)).getText().toString();
    }
}
