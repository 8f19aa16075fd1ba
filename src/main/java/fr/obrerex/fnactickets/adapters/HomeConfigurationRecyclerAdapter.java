/*
 * Lets the user reorder and remove home sections. A copy of the sorted sections from the
 * DataContainer singleton is taken at construction, edited in memory by onItemRemoved and
 * onItemMoved, and written back only when saveConfiguration is called.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.adapters.viewholders.HomeConfigurationItemViewHolder;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.HomeSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeConfigurationRecyclerAdapter extends RecyclerView.Adapter<HomeConfigurationItemViewHolder> {

    private final List<HomeSection> mAdapterItems = new ArrayList<>();

    public HomeConfigurationRecyclerAdapter() {
        // Set data
        mAdapterItems.addAll(DataContainer.INSTANCE.getSortedHomeSections());
    }

    @Override
    @NonNull
    public HomeConfigurationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HomeConfigurationItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeConfigurationItemViewHolder homeConfigurationItemViewHolder, int position) {
        homeConfigurationItemViewHolder.bind(mAdapterItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mAdapterItems.size();
    }

    public void onItemRemoved(int position) {
        mAdapterItems.remove(position);
        // The list is edited first so the removal animation binds against the new contents.
        notifyItemRemoved(position);
    }

    public void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps shift every item between the two positions by one, which is what
        // notifyItemMoved describes: moving 0 to 2 in A,B,C,D gives B,A,C,D and then B,C,A,D.
        if(fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mAdapterItems, i, i+1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapterItems, i, i-1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void saveConfiguration() {
        // Stores the current order, with removed sections left out.
        DataContainer.INSTANCE.saveSortedHomeSections(mAdapterItems);
    }
}
