package fr.obrerex.fnactickets.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.interfaces.IFilterListener;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The filter screen's calendar, opened from the home as ResultsFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchParametersFragmentTest implements IFilterListener {

    private HomeActivity mHome;
    private SearchMethodParameters mFilters;

    @Override
    public void onFilterListener(@NonNull SearchMethodParameters filters) {
        mFilters = filters;
    }

    @Test
    public void aDayPickedInTheCalendarBecomesTheDateFilter() {
        LocalBackend.start();
        mHome = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();

        MaterialCalendarView calendar = open(new SearchMethodParameters());
        click(find(calendar, "15"));
        CalendarDay picked = calendar.getSelectedDate();
        assertNotNull(picked);
        mHome.findViewById(R.id.mFilterValidate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSameDay(picked, mFilters.getStartDate());
        assertSameDay(picked, mFilters.getEndDate());
        // Opened again with those filters, the calendar shows the day picked.
        assertEquals(picked, open(mFilters).getSelectedDate());
    }

    private MaterialCalendarView open(SearchMethodParameters filters) {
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
        Calendar day = expected.getCalendar();
        assertEquals(day.get(Calendar.YEAR), actual.get(Calendar.YEAR));
        assertEquals(day.get(Calendar.MONTH), actual.get(Calendar.MONTH));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), actual.get(Calendar.DAY_OF_MONTH));
    }
}
