/*
 * Shows one checkbox row per event category and keeps a list of the checked category ids in step
 * with the user's taps. The list passed to the constructor is stored itself, not copied, so
 * toggles change the caller's list; getCheckedIds returns that same list. bind() takes a category
 * list, drops three fixed ids and redraws. Until bind() is called the adapter has no rows.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.views.CheckboxItemView;

import java.util.ArrayList;
import java.util.List;

public class CheckboxListAdapter extends RecyclerView.Adapter<CheckboxListAdapter.ViewHolder> {

    @NonNull
    private List<String> mCheckedIds;

    @Nullable
    private List<RealmEventCategory> mCategories;

    public CheckboxListAdapter(@Nullable List<String> checkedIds) {
        // A null argument gets a fresh empty list, so the field is never null.
        mCheckedIds = checkedIds == null ? new ArrayList<>() : checkedIds;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckboxItemView view = new CheckboxItemView(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Before bind() there are no rows, so this only guards against a call that comes too
        // early.
        if (mCategories == null) {
            return;
        }

        boolean checked = !mCheckedIds.isEmpty() && mCheckedIds.contains(mCategories.get(position).getId());

        ((CheckboxItemView) holder.itemView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at tap time rather than using the bound position, because
                // the holder may since have been rebound. NO_POSITION means the row is being
                // removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The contains check stops a repeated check event from adding the same id twice.
                if (isChecked && !mCheckedIds.contains(mCategories.get(adapterPosition).getId())) {
                    mCheckedIds.add(mCategories.get(adapterPosition).getId());
                } else if (!isChecked) {
                    // Removing an id that is not in the list leaves it unchanged.
                    mCheckedIds.remove(mCategories.get(adapterPosition).getId());
                }
            }
        });

        ((CheckboxItemView) holder.itemView).bind(mCategories.get(position).getName(), checked);
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public @NonNull List<String> getCheckedIds() {
        return mCheckedIds;
    }

    @Override
    public int getItemCount() {
        return mCategories != null ? mCategories.size() : 0;
    }

    /**
     * Builds a new filtered list; the list passed in is not kept.
     */
    public void bind(@NonNull List<RealmEventCategory> categories) {
        mCategories = new ArrayList<>();
        for (RealmEventCategory category : categories) {
            // These three ids never get a row, whatever the caller passes.
            if (category.getId().equals("79C")) continue;
            if (category.getId().equals("76S")) continue;
            if (category.getId().equals("9AD")) continue;
            mCategories.add(category);
        }
        // Redraws every row, since the whole category list has been replaced.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
