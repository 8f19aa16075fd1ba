/*
 * Draws a horizontal divider under every item of a RecyclerView. getItemOffsets reserves space
 * equal to the divider's intrinsic height below each item, and onDraw paints the divider into that
 * gap.
 */
package fr.obrerex.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fr.tm.fnac.R;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public LineItemDecoration(Context context) {
        // Loaded once and read by both overrides; its intrinsic height sets both the reserved gap
        // and the drawn thickness.
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset: a 1 px divider adds 1 px under every item, the last one
        // included.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts below the child's bottom margin, which is where getItemOffsets reserved the
            // space; getBottom is the layout position, so any translation on the child is not
            // followed.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
