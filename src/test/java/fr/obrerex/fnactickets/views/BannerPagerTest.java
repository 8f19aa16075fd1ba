/*
 * Places a BannerPager alone in a bare Activity, binds three banners made from JSON and moves the
 * inner ViewPager a whole round plus one past its start position. One test clicks the page on
 * screen and reads the link intent that it started, the other draws the indicator onto a recording
 * Canvas and checks which dot is filled. setUp registers an activity for https VIEW intents so the
 * click has something to open.
 */
package fr.obrerex.fnactickets.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;

/**
 * The banners carousel as the upcoming-events screen uses it: three banners repeat without end,
 * and the dots count the three banners.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerPagerTest {

    private Activity mActivity;
    private BannerPager mBannerPager;
    private ViewPager mPager;

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // A browser for the banners' links.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registered with the intent filter below, it matches ACTION_VIEW on https in the default
        // category, so the banner click resolves and getNextStartedActivity can return it.
        shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(browser, filter);

        mBannerPager = new BannerPager(mActivity);
        mActivity.setContentView(mBannerPager);
        mBannerPager.bind(false, Arrays.asList(banner("a"), banner("b"), banner("c")));
        // Runs the main looper for 500 ms so the posted layout and adapter work is done before the
        // pager is looked up.
        idle();
        mPager = mBannerPager.findViewById(R.id.pager);
    }

    @Test
    public void aPageFarFromTheStartShowsTheRealBannerAtThatPlace() {
        // More pages than banners: the adapter repeats the three banners.
        assertTrue(mPager.getAdapter().getCount() > 3);

        // Four pages on from the first banner: the second one (4 = 3 + 1).
        mPager.setCurrentItem(mPager.getCurrentItem() + 4, false);
        idle();
        // A click on the page in view must open its banner's link.
        shownPage().performClick();

        Intent opened = shadowOf(mActivity).getNextStartedActivity();
        // Page start + 4 is banner b, at index 1.
        assertEquals("https://example.org/b", opened.getDataString());
    }

    @Test
    public void theIndicatorDrawsOneDotPerBannerAndFillsTheCurrentOne() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 4, false);
        idle();

        InfiniteCirclePageIndicator indicator = mBannerPager.findViewById(R.id.pagerIndicator);
        CircleRecorder canvas = new CircleRecorder(indicator.getFillColor());
        // Draws the indicator onto the recorder instead of the screen.
        indicator.draw(canvas);

        List<Float> dots = new ArrayList<>(canvas.mCenters);
        // mCenters is a set, so an outline and a fill drawn at the same x count as one dot: three
        // distinct centres mean three dots.
        assertEquals(3, dots.size());
        // The set is sorted, so index 1 is the middle dot, which belongs to banner b after the
        // move by 4.
        assertEquals(dots.get(1), canvas.mFilledCenter, 0.01f);
    }

    private View shownPage() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View page = mPager.getChildAt(i);
            // The pager keeps its neighbouring pages as children too; only the one whose left edge
            // equals the scroll offset is on screen.
            if (page.getLeft() == mPager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("No page on screen");
    }

    private static RealmInterstitial banner(String name) {
        // Each banner gets id a, b or c, an image URL and a link.url that the click test reads
        // back.
        String json = "{\"id\":\"" + name + "\",\"image\":\"https://example.org/" + name + ".png\","
                + "\"link\":{\"url\":\"https://example.org/" + name + "\"}}";
        return new Gson().fromJson(json, RealmInterstitial.class);
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Keeps the centres of the drawn circles, and the centre of the filled (current) one.
     */
    private static class CircleRecorder extends Canvas {
        final TreeSet<Float> mCenters = new TreeSet<>();
        final int mFillColor;
        /**
         * Stays NaN unless a filled circle is drawn, so assertEquals against a dot centre fails
         * when no dot is filled.
         */
        float mFilledCenter = Float.NaN;

        CircleRecorder(int fillColor) {
            mFillColor = fillColor;
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            mCenters.add(cx);
            // Only a FILL circle in the indicator's exact fill colour is the current dot; other
            // circles only add their centre.
            if (paint.getStyle() == Paint.Style.FILL && paint.getColor() == mFillColor) {
                mFilledCenter = cx;
            }
        }
    }
}
