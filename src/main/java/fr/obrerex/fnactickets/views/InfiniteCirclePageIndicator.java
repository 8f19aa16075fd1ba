/*
 * Draws a row or column of circles for a ViewPager whose adapter may be an InfinitePagerAdapter,
 * counting real pages instead of the adapter's virtual ones. setViewPager must be called before
 * any page can be set; it registers the indicator as the pager's page listener and observes the
 * adapter so that a data change triggers a new measure and draw. The page events keep the virtual
 * position and scroll offset, and onMeasure and onDraw turn them into sizes and circle positions
 * from the radius, colours and flags read through the library getters.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Circle indicator for a pager holding an {@link InfinitePagerAdapter}: one circle per real page,
 * the current one filled ({@code virtual position % real count}). It keeps the look of
 * {@link CirclePageIndicator} (same attributes) but measures, draws and follows the pager itself,
 * since the library counts the adapter's virtual pages.
 */
public class InfiniteCirclePageIndicator extends CirclePageIndicator {

    /**
     * Refreshed from the library's colour and stroke getters by updatePaints at each draw.
     */
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mPager;
    private PagerAdapter mObservedAdapter;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Holds the pager's virtual position; getCurrentPage reduces it to a real index.
     */
    private int mCurrentPage;
    private float mPageOffset;

    /**
     * Any adapter change may change the page count, so the indicator is measured and drawn again.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called again with the same pager after it got a new adapter.
     */
    @Override
    public void setViewPager(ViewPager pager) {
        // The page listener is added once per pager; calling again with the same pager only swaps
        // the observed adapter.
        if (mPager != pager) {
            if (mPager != null) {
                mPager.removeOnPageChangeListener(this);
            }
            mPager = pager;
            mPager.addOnPageChangeListener(this);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mObservedAdapter = pager.getAdapter();
        if (mObservedAdapter == null) {
            // The old adapter's observer is already gone at this point, so a pager without adapter
            // leaves none observed.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mObservedAdapter.registerDataSetObserver(mAdapterObserver);
        mCurrentPage = pager.getCurrentItem();
        mPageOffset = 0;
        notifyDataSetChanged();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mPager.setCurrentItem(item);
        // The item is passed to the pager unchanged, as a virtual position.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // A new page count changes the measured length, so a layout pass is needed, not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept; each page event updates the indicator first, then is
        // forwarded.
        mListener = listener;
    }

    /**
     * Real pages of the bound pager: the wrapped count for an {@link InfinitePagerAdapter}.
     */
    public int getPageCount() {
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealCount();
        }
        // Plain adapters count their own pages; no pager or no adapter gives 0.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Index of the filled circle, between 0 and {@link #getPageCount()} - 1.
     */
    public int getCurrentPage() {
        int count = getPageCount();
        // With 3 real pages and virtual position 7, circle 7 % 3 = 1 is filled.
        return count == 0 ? 0 : mCurrentPage % count;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page on the left and positionOffset runs from 0 up to 1
        // toward the next.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = getOrientation() == LinearLayout.HORIZONTAL;
        int count = getPageCount();
        float radius = getRadius();
        int longPadding = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int shortPadding = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        // count diameters plus one radius gap between each pair: 3 circles of radius 4 give 24 + 8
        // = 32, plus 1 and the padding.
        int longSize = (int) (longPadding + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
        int shortSize = (int) (shortPadding + 2 * radius + 1);
        if (horizontal) {
            // resolveSize keeps the wanted size unless the parent's spec fixes or caps it.
            setMeasuredDimension(resolveSize(longSize, widthMeasureSpec), resolveSize(shortSize, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(shortSize, widthMeasureSpec), resolveSize(longSize, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The library's drawing stops at once: it has no pager of its own.
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        boolean horizontal = getOrientation() == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortPaddingBefore = horizontal ? getPaddingTop() : getPaddingLeft();

        float radius = getRadius();
        // Circle centres are three radii apart: one diameter plus a radius of gap.
        float threeRadius = radius * 3;
        float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (isCentered()) {
            // Centres the block of circles in the inner length: width 100, no padding, 3 circles
            // of radius 4 give 4 + 50 - 18 = 36, so centres at 36, 48 and 60.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        updatePaints();
        float pageFillRadius = radius;
        // A stroke shrinks the page fill by half its width, so radius 4 with stroke 2 fills a
        // radius of 3.
        if (mPaintStroke.getStrokeWidth() > 0) {
            pageFillRadius -= mPaintStroke.getStrokeWidth() / 2.0f;
        }
        for (int i = 0; i < count; i++) {
            float drawLong = longOffset + i * threeRadius;
            float x = horizontal ? drawLong : shortOffset;
            float y = horizontal ? shortOffset : drawLong;
            // A fully transparent page colour draws no fill.
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(x, y, pageFillRadius, mPaintPageFill);
            }
            // The ring is drawn only when a stroke width above zero shrank the fill radius.
            if (pageFillRadius != radius) {
                canvas.drawCircle(x, y, radius, mPaintStroke);
            }
        }

        // The filled circle follows the finger, except from the last page back to the first.
        int current = getCurrentPage();
        float position = current;
        // On the last page, adding the offset would slide the filled circle past the last one, so
        // it stays put until the wrap to page 0.
        if (!isSnap() && current < count - 1) {
            position += mPageOffset;
        }
        float drawLong = longOffset + position * threeRadius;
        canvas.drawCircle(horizontal ? drawLong : shortOffset, horizontal ? shortOffset : drawLong, radius, mPaintFill);
    }

    /**
     * The getters are read on every draw, so colour or stroke changes made through the library's
     * setters show on the next frame.
     */
    private void updatePaints() {
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(getPageColor());
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(getStrokeColor());
        mPaintStroke.setStrokeWidth(getStrokeWidth());
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(getFillColor());
    }
}
