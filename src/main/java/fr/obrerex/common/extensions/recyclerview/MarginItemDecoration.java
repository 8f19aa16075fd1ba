package fr.obrerex.common.extensions.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView item decoration that adds margins around the items of a linear list,
 * taking the item's own padding into account.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Margins are in pixels. The horizontal margin goes on the left and right offsets, the
     * vertical one on top and bottom.
     */
    private final int mHorizontalMargin;
    private final int mVerticalMargin;

    public MarginItemDecoration(@NonNull Context context, @DimenRes int dimenRes) {
        this(pixelSize(context, dimenRes));
    }

    public MarginItemDecoration(@NonNull Context context, @DimenRes int horizontalDimenRes, @DimenRes int verticalDimenRes) {
        this(pixelSize(context, horizontalDimenRes), pixelSize(context, verticalDimenRes));
    }

    public MarginItemDecoration(int margin) {
        this(margin, margin);
    }

    public MarginItemDecoration(int horizontalMargin, int verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int top;

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only linear layouts get margins; any other layout manager keeps whatever offsets the
        // superclass set.
        if (lm instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) lm).getOrientation();
            final int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

            final int left, right, bottom;
            // Outer edges get the full margin, but edges shared by neighbours get half on each
            // side, so gaps match. For example, a vertical margin of 16 gives bottom 8 plus the
            // next item's top 8, which is 16. A single-item list takes this branch, and its
            // trailing edge also gets the full margin.
            final boolean last = parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1;
            if (pos == 0) {
                left = mHorizontalMargin;
                top = mVerticalMargin;
                right = orientation == LinearLayoutManager.VERTICAL || last ? mHorizontalMargin : mHorizontalMargin / 2;
                bottom = orientation == LinearLayoutManager.VERTICAL && !last ? mVerticalMargin / 2 : mVerticalMargin;
            } else if (parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1) {
                left = orientation == LinearLayoutManager.VERTICAL ? mHorizontalMargin : mHorizontalMargin / 2;
                top = orientation == LinearLayoutManager.VERTICAL ? mVerticalMargin / 2 : mVerticalMargin;
                right = mHorizontalMargin;
                bottom = mVerticalMargin;
            } else {
                left = orientation == LinearLayoutManager.VERTICAL ? mHorizontalMargin : mHorizontalMargin / 2;
                top = orientation == LinearLayoutManager.VERTICAL ? mVerticalMargin / 2 : mVerticalMargin;
                right = orientation == LinearLayoutManager.VERTICAL ? mHorizontalMargin : mHorizontalMargin / 2;
                bottom = orientation == LinearLayoutManager.VERTICAL ? mVerticalMargin / 2 : mVerticalMargin;
            }

            // The view's own padding counts toward the margin. An offset goes negative when the
            // padding is larger than the margin.
            outRect.set(left - view.getPaddingLeft(), top - view.getPaddingTop(),
                    right - view.getPaddingRight(), bottom - view.getPaddingBottom());
        }

    }

    private static int pixelSize(@NonNull Context ctx, @DimenRes int dimenRes) {
        // A resource id of 0 gives 0 pixels, so one axis can be left without margin.
        return dimenRes == 0 ? 0 : ctx.getResources().getDimensionPixelSize(dimenRes);
    }

}
