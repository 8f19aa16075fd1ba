package fr.obrerex.common.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows can be swiped away (see {@link SwipeToDeleteRecyclerView}). It holds the
 * rows; subclasses only build the view holders. A swiped row is removed when the listener allows
 * it, and the listener is then told; otherwise the row comes back.
 */
public abstract class SwipeToDeleteAdapter<T> extends RecyclerView.Adapter<SwipeToDeleteAdapter.SwipeToDeleteViewHolder<T>> {

    private final List<T> mItems = new ArrayList<>();
    private final SwipeToDeleteListener<T> mListener;

    public SwipeToDeleteAdapter(List<T> items, SwipeToDeleteListener<T> listener) {
        mListener = listener;
        setItems(items);
    }

    /**
     * The rows are copied; callers notify the change themselves.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Null for a position outside the list (e.g. {@link RecyclerView#NO_POSITION}).
     */
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(SwipeToDeleteViewHolder<T> holder, int position) {
        holder.bindData(getItem(position));
        // A reused row may still be shifted by an earlier swipe.
        View dataView = holder.getDataView();
        if (dataView != null) {
            dataView.setTranslationX(0);
            dataView.setAlpha(1f);
        }
        View undoView = holder.getUndoView();
        if (undoView != null) {
            undoView.setVisibility(View.GONE);
        }
    }

    /**
     * A row was swiped out of the screen.
     */
    void onItemSwiped(int position) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        if (mListener == null || mListener.canRemove(item)) {
            mItems.remove(position);
            notifyItemRemoved(position);
            if (mListener != null) {
                mListener.onRemove(item);
            }
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Row of a {@link SwipeToDeleteAdapter}: the data view is the part that follows the finger.
     */
    public static abstract class SwipeToDeleteViewHolder<T> extends RecyclerView.ViewHolder {

        public SwipeToDeleteViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getDataView();

        /**
         * View shown under the data view, or null; hidden on every bind.
         */
        public abstract View getUndoView();

        public abstract View getUndoButton();

        public abstract void bindData(T item);
    }
}
