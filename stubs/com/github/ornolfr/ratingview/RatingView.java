// Stand-in for the RatingView library (com.github.ornolfr:rating-view, not served): a row of five
// stars showing a rating, which the user sets by touching a star unless the view is an indicator.
// Only the members the app calls.
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingView extends View {

    private static final int STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 24;

    public interface OnRatingChangedListener {
        void onRatingChange(float oldRating, float newRating);
    }

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mRating;
    private boolean mIsIndicator;
    private OnRatingChangedListener mListener;

    public RatingView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no XML attributes. Stars drawn from the library's drawables, a star count,
     * an indicator flag or a starting rating set in a layout are all ignored. It always draws five
     * path stars in fixed colours, and it is an indicator only after setIsIndicator(true).
     */
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(Color.LTGRAY);
        mFilledPaint.setColor(Color.rgb(0xE1, 0xA9, 0x25));
    }

    public float getRating() {
        return mRating;
    }

    /**
     * Kept between 0 and 5; the listener hears of a change.
     */
    public void setRating(float rating) {
        float newRating = Math.max(0, Math.min(STAR_COUNT, rating));
        float oldRating = mRating;
        if (newRating != oldRating) {
            mRating = newRating;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(oldRating, newRating);
            }
        }
    }

    public void setIsIndicator(boolean isIndicator) {
        mIsIndicator = isIndicator;
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        mListener = listener;
    }

    /**
     * A touch on the n-th star sets the rating to n.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth));
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float size = Math.min(starWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float centerX = getPaddingLeft() + starWidth * i + starWidth / 2f;
            buildStar(centerX, centerY, size / 2f);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                // A partly filled star is clipped at its share of the width.
                canvas.save();
                canvas.clipRect(centerX - size / 2f, centerY - size / 2f, centerX - size / 2f + size * fill, centerY + size / 2f);
                canvas.drawPath(mStarPath, mFilledPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float centerX, float centerY, float outerRadius) {
        float innerRadius = outerRadius * 0.4f;
        mStarPath.reset();
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? outerRadius : innerRadius;
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle));
            if (point == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
