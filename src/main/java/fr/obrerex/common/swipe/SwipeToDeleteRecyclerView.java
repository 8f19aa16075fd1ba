/*
 * Attaches an ItemTouchHelper to the list, so that a left or right swipe calls the adapter's
 * onItemSwiped, which either removes the row or brings it back. The helper's callback moves and
 * draws only the holder's data view, falling back to the whole row, so any view underneath (such
 * as the undo view) stays in place. Swipes only reach an adapter after setSwipeAdapter has been
 * called.
 */
package fr.obrerex.common.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView whose rows are swiped left or right to delete them, through the adapter given to
 * {@link #setSwipeAdapter(SwipeToDeleteAdapter)}. Only the row's data view follows the finger.
 */
public class SwipeToDeleteRecyclerView extends RecyclerView {

    private SwipeToDeleteAdapter<?> mSwipeAdapter;
    private ItemTouchHelper mItemTouchHelper;

    public SwipeToDeleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeAdapter(SwipeToDeleteAdapter<?> adapter) {
        mSwipeAdapter = adapter;
        setAdapter(adapter);
        // The helper is created and attached only once. A later adapter reuses it, since the
        // callback reads mSwipeAdapter on each swipe.
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(new SwipeCallback());
            mItemTouchHelper.attachToRecyclerView(this);
        }
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback() {
            // Drag directions are 0, so rows cannot be reordered; swipes work both ways.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // Holders of any other type get 0 and cannot be swiped.
            return viewHolder instanceof SwipeToDeleteAdapter.SwipeToDeleteViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            if (mSwipeAdapter != null) {
                // The position can be NO_POSITION (-1) while the row is being removed; getItem
                // then returns null and onItemSwiped does nothing.
                mSwipeAdapter.onItemSwiped(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            // viewHolder is null when the swipe ends, so only a newly selected row's data view is
            // passed on.
            if (viewHolder != null) {
                getDefaultUIUtil().onSelected(getDataView(viewHolder));
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Passing the data view instead of itemView makes the dX translation apply to it
            // alone.
            getDefaultUIUtil().onDraw(c, recyclerView, getDataView(viewHolder), dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, getDataView(viewHolder), dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // Resets the same data view that onChildDraw moved, after a swipe or a cancel.
            getDefaultUIUtil().clearView(getDataView(viewHolder));
        }

        private View getDataView(ViewHolder viewHolder) {
            View dataView = null;
            if (viewHolder instanceof SwipeToDeleteAdapter.SwipeToDeleteViewHolder) {
                dataView = ((SwipeToDeleteAdapter.SwipeToDeleteViewHolder<?>) viewHolder).getDataView();
            }
            // A holder with no data view, or of another type, moves as a whole.
            return dataView != null ? dataView : viewHolder.itemView;
        }
    }
}
