/*
 * Opens the home's to-come tab against the local backend and checks its banner height and its
 * today and next tabs. openToCome taps the tab, waits for an IncomingEventsFragment in the
 * container, keeps it, and waits for its first load. Each test then acts and calls loaded, which
 * polls the fragment's isLoading and then gives the layout 100 ms. close tears the activity down
 * after each test.
 */
package fr.obrerex.fnactickets.fragments;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.network.LocalBackend;

/** The "to come" tab of the home: its banners and its today / next tabs. */
@RunWith(RobolectricTestRunner.class)
public class IncomingEventsFragmentTest {

    private ActivityController<HomeActivity> mHome;
    /**
     * Kept so that loaded can poll the fragment's loading flag.
     */
    private IncomingEventsFragment mFragment;

    @Before
    public void openToCome() {
        LocalBackend.start();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        mHome.get().findViewById(R.id.menu_to_come).performClick();
        idleUntil(() -> mHome.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof IncomingEventsFragment);
        mFragment = (IncomingEventsFragment) mHome.get().getSupportFragmentManager().findFragmentById(R.id.container);
        loaded();
    }

    @After
    public void close() {
        mHome.pause().stop().destroy();
    }

    @Test
    public void aBannerPageIsAsTallAsItsLayoutSays() {
        ViewGroup pager = mHome.get().findViewById(R.id.banner_pager).findViewById(R.id.pager);
        // Compared in pixels, because getDimensionPixelSize rounds the dimension for the screen
        // density.
        assertEquals(mHome.get().getResources().getDimensionPixelSize(R.dimen.banner_height), pager.getChildAt(0).getHeight());
    }

    @Test
    public void todayAfterPagingNextShowsTodaysRowsOnly() {
        // Tab 1 is the next tab. The scroll to the bottom, followed by another wait, lets a
        // further page arrive before the rows are counted.
        tab(1).performClick();
        loaded();
        NestedScrollView scroll = mHome.get().findViewById(R.id.mGlobalScrollView);
        // The scroll target is the content height minus the viewport height, which is the bottom:
        // content 3000 and viewport 800 give y 2200.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        loaded();
        assertEquals(20, rows());

        // Going back to today must replace the list with today's two rows rather than keep the
        // next tab's 20.
        tab(0).performClick();
        loaded();
        assertEquals(2, rows());
    }

    private View tab(int position) {
        // The tab layout's first child is the strip that holds the tab views, so position counts
        // the tabs from left to right.
        return ((ViewGroup) ((ViewGroup) mHome.get().findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position);
    }

    private int rows() {
        // Counts the adapter's items, not the laid-out children, so rows that are off screen are
        // included.
        return ((RecyclerView) mHome.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Waits for the answers, then lets the screen lay itself out. */
    private void loaded() {
        idleUntil(() -> !mFragment.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
