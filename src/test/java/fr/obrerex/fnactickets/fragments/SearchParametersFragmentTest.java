/*
 * Drives the filter screen inside a Robolectric HomeActivity against the local backend and checks
 * what the filters hand back. The test class is itself the IFilterListener given to
 * SearchParametersFragment.getInstance, so validating the screen stores the chosen
 * SearchMethodParameters in mFilters, which the first test reads and then reopens the calendar
 * with. The second test reaches the filters from the results of a search link and its filter
 * button, then reads the prices off the reloaded list. Steps that post work are followed by idling
 * the main looper, because Robolectric runs posted work only then.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.interfaces.IFilterListener;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The filter screen: its calendar, opened from the home as ResultsFragment opens it, and its prices. */
@RunWith(RobolectricTestRunner.class)
public class SearchParametersFragmentTest implements IFilterListener {

    /**
     * Set by each test before open or shown runs, since both read their views through it.
     */
    private HomeActivity mHome;
    /**
     * Last filters delivered to onFilterListener; it stays null until the validate button is
     * pressed on a screen that open built with this listener.
     */
    private SearchMethodParameters mFilters;

    @Override
    public void onFilterListener(@NonNull SearchMethodParameters filters) {
        mFilters = filters;
    }

    @Test
    public void aDayPickedInTheCalendarBecomesTheDateFilter() {
        // Started before the activity is built, because the clients read the backend URL
        // properties when they are first built.
        LocalBackend.start();
        mHome = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();

        MaterialCalendarView calendar = open(new SearchMethodParameters());
        // find skips disabled cells, so the click lands on a selectable 15th; if the shown month
        // has none, find returns null and the click throws.
        click(find(calendar, "15"));
        CalendarDay picked = calendar.getSelectedDate();
        assertNotNull(picked);
        mHome.findViewById(R.id.mFilterValidate).performClick();
        // The listener is called from work the click posts, so mFilters is read only after the
        // looper has run it.
        shadowOf(Looper.getMainLooper()).idle();

        // Only year, month and day are compared, so whatever time of day the fragment puts on the
        // start and end dates does not matter.
        assertSameDay(picked, mFilters.getStartDate());
        assertSameDay(picked, mFilters.getEndDate());
        // Opened again with those filters, the calendar shows the day picked.
        assertEquals(picked, open(mFilters).getSelectedDate());
    }

    /** Prices typed in euros on the filters of a search list the events in that range, prices shown in euros. */
    @Test
    public void pricesTypedInEurosListTheEventsInThatRange() {
        LocalBackend.start();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tickets://search/Paris"))).setup();
        mHome = home.get();
        // The filter button is pressed only once the results have loaded, so the search it filters
        // is the one for Paris.
        idleUntil(() -> shown() instanceof ResultsFragment && !((ResultsFragment) shown()).isLoading());
        mHome.findViewById(R.id.fab_results_filters).performClick();
        idleUntil(() -> shown() instanceof SearchParametersFragment);

        ((EditText) mHome.findViewById(R.id.mMinPriceEdittext)).setText("20");
        ((EditText) mHome.findViewById(R.id.mMaxPriceEdittext)).setText("30");
        mHome.findViewById(R.id.mFilterValidate).performClick();
        idleUntil(() -> shown() instanceof ResultsFragment && !((ResultsFragment) shown()).isLoading());
        // The extra 100 ms of looper time lets the RecyclerView lay out the reloaded rows, so
        // getChildCount counts them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Four events in Paris start between 20 and 30 €.
        RecyclerView list = mHome.findViewById(R.id.recyclerView);
        // getChildCount counts only laid-out rows, so this holds while all four rows fit on the
        // screen.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            // "From 25.00 €"
            double price = Double.parseDouble(((TextView) list.getChildAt(i).findViewById(R.id.eventPrice)).getText().toString().replaceAll("[^0-9.]", ""));
            assertTrue(price + " €", price >= 20 && price <= 30);
        }
        // Closes the activity so that it does not outlive the test.
        home.pause().stop().destroy();
    }

    /**
     * The fragment currently in the home's container, or null while none is attached.
     */
    private Fragment shown() {
        return mHome.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private MaterialCalendarView open(SearchMethodParameters filters) {
        // Replaces the home's content with a new filter screen built from the given filters, then
        // idles so that its calendar exists before it is looked up.
        mHome.setContentFragment(SearchParametersFragment.getInstance(filters, true, false, this));
        shadowOf(Looper.getMainLooper()).idle();
        return mHome.findViewById(R.id.mCalendar);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first enabled day cell showing the label. */
    private static View find(View view, String label) {
        // Depth-first: the first matching cell in child order wins, and a disabled day with the
        // same label is skipped.
        if (view instanceof CheckedTextView && view.isEnabled() && label.equals(((CheckedTextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertSameDay(CalendarDay expected, Calendar actual) {
        // CalendarDay's own Calendar supplies the expected fields, so both sides are compared in
        // the same Calendar terms.
        Calendar day = expected.getCalendar();
        assertEquals(day.get(Calendar.YEAR), actual.get(Calendar.YEAR));
        assertEquals(day.get(Calendar.MONTH), actual.get(Calendar.MONTH));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), actual.get(Calendar.DAY_OF_MONTH));
    }
}
