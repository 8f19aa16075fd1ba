/*
 * Lists the stored search history as clickable topics, using a ListAdapter whose items are plain
 * strings. The constructor and updateData take a snapshot of DataContainer's history and submit
 * it, so the list only changes when updateData is called again. A click passes the topic text to
 * the listener.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.adapters.viewholders.SearchTopicViewHolder;
import fr.obrerex.fnactickets.interfaces.ISearchTopicClickListener;
import fr.obrerex.fnactickets.models.DataContainer;

import java.util.ArrayList;

public class SearchTopicsAdapter extends ListAdapter<String, SearchTopicViewHolder> {
    /**
     * A string is its own identity and its own content, so equal text means the same, unchanged
     * row.
     */
    private static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return TextUtils.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return TextUtils.equals(oldItem, newItem);
        }
    };

    private final ISearchTopicClickListener mListener;

    public SearchTopicsAdapter(ISearchTopicClickListener listener) {
        super(DIFF_CALLBACK);

        mListener = listener;
        updateData();
    }

    @NonNull
    @Override
    public SearchTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchTopicViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchTopicViewHolder holder, final int position) {
        holder.bind(getItem(position));

        if (mListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is looked up when the row is clicked, not captured at bind time,
                // because later submissions can move the row; NO_POSITION, reported when the
                // holder has no valid position, is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    mListener.onSearchTopicClicked(getItem(currentPosition));
                }
            });
        }
    }

    public void updateData() {
        // The history is copied so that ListAdapter holds and compares its own list rather than
        // the one DataContainer returns.
        submitList(new ArrayList<>(DataContainer.INSTANCE.getSearchHistory()));
    }

}
