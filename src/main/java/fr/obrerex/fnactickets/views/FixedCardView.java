/*
 * Clips a card's children to a rounded rectangle on devices below Lollipop. On those devices,
 * setup creates a path and a pre-draw listener that builds the path from the measured size and
 * content padding, once, before the first frame. dispatchDraw then wraps child drawing in that
 * clip. On Lollipop and later the path stays null, so drawing goes straight to CardView.
 * Subclasses get this behaviour just by extending the class.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import fr.obrerex.fnactickets.R;

/**
 * Pre-lollipop version of {@link CardView} did not respect rounded corners in clipping
 */
public class FixedCardView extends CardView {

    /**
     * These three fields are set only below Lollipop; a null path is what tells dispatchDraw to
     * skip clipping.
     */
    private Path    mClippingPath;
    private RectF   mContentRect;
    private float   mCornerRadius;

    public FixedCardView(@NonNull Context context) {
        super(context);
        initialiseView();
    }

    public FixedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public FixedCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mClippingPath != null) {
            // save and restore limit the clip to the children's drawing, so later drawing on the
            // same canvas is not clipped.
            canvas.save();
            canvas.clipPath(mClippingPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else
            super.dispatchDraw(canvas);
    }

    private void initialiseView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mContentRect = new RectF();
            mClippingPath = new Path();
            // The radius is twice the card_corner size in pixels plus one: a 4 px corner gives 4 *
            // 2 + 1 = 9 px.
            mCornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.card_corner) * 2 + 1.f;
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // The rectangle sits inside the content padding and uses the measured size,
                    // which is known by the time the pre-draw listener runs.
                    mContentRect.set(getContentPaddingLeft(), getContentPaddingTop(), getMeasuredWidth() - getContentPaddingRight(), getMeasuredHeight() - getContentPaddingBottom());
                    mClippingPath.reset();
                    mClippingPath.addRoundRect(mContentRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
                    // The listener removes itself, so the path is built once, from the size at the
                    // first draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this draw pass, so the next pass draws the children
                    // with the path already in place.
                    return false;
                }

            });
        }
    }
}
