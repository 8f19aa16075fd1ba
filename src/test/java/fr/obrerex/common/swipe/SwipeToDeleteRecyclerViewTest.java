package fr.obrerex.common.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.SubscribedAlertAdapter;
import fr.obrerex.fnactickets.interfaces.alert.DisplayableSubscribedAlert;
import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlert;

/**
 * The followed-artists list as the alerts screen sets it up: a row swiped away leaves the list and
 * the screen is told; a row the screen refuses to remove (offline) comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeToDeleteRecyclerViewTest {

    private final List<String> mRemoved = new ArrayList<>();
    private boolean mCanRemove = true;
    private Activity mActivity;
    private SwipeToDeleteRecyclerView mList;
    private SubscribedAlertAdapter mAdapter;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mList = new SwipeToDeleteRecyclerView(mActivity, null);
        mList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new SubscribedAlertAdapter(null, new SwipeToDeleteListener<DisplayableSubscribedAlert>() {
            @Override
            public boolean canRemove(DisplayableSubscribedAlert item) {
                return mCanRemove;
            }

            @Override
            public void onRemove(DisplayableSubscribedAlert item) {
                mRemoved.add(item.getId());
            }
        });
        mList.setSwipeAdapter(mAdapter);
        mAdapter.setItems(Arrays.asList(alert("A1", "Artist one"), alert("A2", "Artist two")));
        mAdapter.notifyDataSetChanged();
        mActivity.setContentView(mList);
        idle();
    }

    @Test
    public void aSwipedRowLeavesTheListAndTheListenerIsTold() {
        swipeRight(mList.getChildAt(0));
        idle();

        assertEquals(Arrays.asList("A1"), mRemoved);
        assertEquals(1, mAdapter.getItemCount());
        assertEquals(1, mList.getChildCount());
        assertEquals("Artist two", title(mList.getChildAt(0)));
    }

    @Test
    public void aRowThatCannotBeRemovedComesBack() {
        mCanRemove = false;

        swipeRight(mList.getChildAt(0));
        idle();

        assertTrue(mRemoved.isEmpty());
        assertEquals(2, mList.getChildCount());
        assertEquals("Artist one", title(mList.getChildAt(0)));
        assertEquals(0f, mList.getChildAt(0).getTranslationX(), 0.01f);
    }

    /**
     * A finger moving across the whole row, left to right, in a tenth of a second.
     */
    private void swipeRight(View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getLeft() + 5;
        long down = SystemClock.uptimeMillis();
        touch(down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(down, down + step * 10, MotionEvent.ACTION_MOVE, x + step * row.getWidth() / 10f, y);
        }
        touch(down, down + 110, MotionEvent.ACTION_UP, x + row.getWidth(), y);
    }

    private void touch(long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        mList.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.notification_title)).getText().toString();
    }

    private DisplayableSubscribedAlert alert(final String code, final String name) {
        return new DisplayableSubscribedAlert(mActivity, new ISubscribedAlert() {
            @Override
            public String getFeaturedImageUrl() {
                return null;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getNumberOfNews() {
                return 2;
            }

            @Override
            public String getCode() {
                return code;
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
