package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager for the carousels:
 * <ul>
 * <li>its height is the tallest page's, so it can sit in a list row or a wrap_content parent;</li>
 * <li>with an {@link InfinitePagerAdapter} of several pages it starts in the middle of the virtual
 * range, so the user can swipe both ways;</li>
 * <li>it moves to the next page every auto-scroll period while it is attached, except while the
 * user drags it.</li>
 * </ul>
 */
public class InfiniteCustomHeightViewPager extends ViewPager {

    private int mAutoScrollPeriod;
    private boolean mDragging;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            scheduleAutoScroll();
        }
    };

    public InfiniteCustomHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The period starts again once the user lets go.
                mDragging = state == SCROLL_STATE_DRAGGING;
                scheduleAutoScroll();
            }
        });
    }

    /**
     * @param autoScrollPeriod milliseconds between two pages; 0 or less stops the auto-scroll.
     */
    public void setAutoScrollPeriod(int autoScrollPeriod) {
        mAutoScrollPeriod = autoScrollPeriod;
        scheduleAutoScroll();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            setCurrentItem(((InfinitePagerAdapter) adapter).getStartPosition(), false);
        }
        scheduleAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    /**
     * Unless the parent fixes the height, the pager is as tall as its tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages that are not there yet.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            return;
        }

        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void scheduleAutoScroll() {
        removeCallbacks(mAutoScroll);
        if (mAutoScrollPeriod > 0 && !mDragging && isAttachedToWindow() && getRealPageCount() > 1) {
            postDelayed(mAutoScroll, mAutoScrollPeriod);
        }
    }

    private void showNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || getRealPageCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (adapter instanceof InfinitePagerAdapter) {
            // End of the virtual range: back to the same real page in the middle, then on.
            InfinitePagerAdapter infiniteAdapter = (InfinitePagerAdapter) adapter;
            setCurrentItem(infiniteAdapter.getStartPosition() + infiniteAdapter.getRealPosition(next), false);
        } else {
            setCurrentItem(0, true);
        }
    }

    private int getRealPageCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
