/*
 * Drives the category setup list, where tapping a group expands or collapses it and tapping any
 * other row checks or unchecks it. setData wraps each category in a group item, marks those found
 * in the checked id list, then builds the displayed rows. Each tap changes the items and the
 * shared id list, then calls updateDisplayedDataSet. That method rebuilds the rows from the groups
 * plus the children of expanded groups, diffs them against the old rows by id and by the items'
 * changed flags, and clears those flags afterwards.
 */
package fr.obrerex.fnactickets.adapters.setup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.views.CategoryItemView;
import fr.obrerex.fnactickets.views.CategoryTitleView;

import java.util.ArrayList;
import java.util.List;

public class SetupCategoryViewAdapter extends RecyclerView.Adapter<SetupCategoryViewAdapter.ViewHolder> {

    public static final int VIEW_TYPE_CATEGORY = 0;
    public static final int VIEW_TYPE_SUB_CATEGORY = 1;

    private List<RealmEventCategory> mEventsCategories = new ArrayList<>();
    private final List<EventCategoryAdapterItem> mAdapterItemsPool = new ArrayList<>(); // Contains original categories items
    private final List<EventCategoryAdapterItem> mDisplayedAdapterItems = new ArrayList<>(); // Contains categories to show(mAdapterItemsPool + expanded sub categories)

    private List<String> mCheckedSubCategories; // List of user's subscribed sub categories AND to be subscribed by user

    public SetupCategoryViewAdapter(@NonNull List<RealmEventCategory> realmEventCategories, @NonNull List<String> subscribedSubCategories) {
        // Must be set before setData, which reads it to mark subscriptions; the caller's list is
        // kept, and every check and uncheck adds to or removes from it in place.
        mCheckedSubCategories = subscribedSubCategories;
        setData(realmEventCategories);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Only the title item of an expanded group uses VIEW_TYPE_CATEGORY, so top-level groups
        // are drawn as CategoryItemView too.
        if (viewType == VIEW_TYPE_CATEGORY) {
            view = new CategoryTitleView(parent.getContext());
        }
        else {
            view = new CategoryItemView(parent.getContext());
        }

        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {

                // Manage categories open/close action and check subscribed state
                int viewHolderPosition = viewHolder.getAdapterPosition();
                // A holder that has no adapter position, such as one being removed, drops the tap.
                if (viewHolderPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                EventCategoryAdapterItem clickedItem = mDisplayedAdapterItems.get(viewHolderPosition);

                if (clickedItem.isGroup()) {
                    toggleCategory(clickedItem);
                } else {
                    // Check/Uncheck clicked subcategory
                    toggleSubCategoryCheck(clickedItem);
                }

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // Payloads are ignored; every bind redraws the category and its selected state in full.
        EventCategoryAdapterItem item = mDisplayedAdapterItems.get(position);
        ((IEventCategoryView)holder.itemView).bind(item.getCategory());
        ((IEventCategoryView)holder.itemView).setCategorySelected(item.isSelected(), true);
    }

    @Override
    public int getItemViewType(int position) {
        EventCategoryAdapterItem item = mDisplayedAdapterItems.get(position);
        return item.isExclusiveGroupItem() ? VIEW_TYPE_CATEGORY : VIEW_TYPE_SUB_CATEGORY;
    }

    @Override
    public int getItemCount() {
        return mDisplayedAdapterItems.size();
    }

    /**
     * Returns the id of the first selected non-group row in display order, which may be a group's
     * title item carrying the group's id, or null when none is selected.
     */
    public String getFirstSelectedSubItem() {
        String selectedItemId = null;
        for (EventCategoryAdapterItem item : mDisplayedAdapterItems) {
            if (!item.isGroup() && item.isSelected()) {
                selectedItemId = item.getCategory().getId();
                break;
            }
        }
        return selectedItemId;
    }

    /**
     * Counts the rows before the first expanded group; if none is expanded the result equals the
     * row count, e.g. 3 with three collapsed groups.
     */
    public int getFirstExpandedCategoryPosition() {
        int position = 0;
        for (EventCategoryAdapterItem item : mDisplayedAdapterItems) {
            if (item.isGroup() && item.isSelected()) {
                break;
            }
            position = position + 1;
        }
        return position;
    }

    private void toggleCategory(EventCategoryAdapterItem categoryItem) {

        // Manage unchecking & removing subscription of underlying sub categories
        boolean wasSelected = categoryItem.isSelected();

        categoryItem.setSelected(!wasSelected);

        // Expanding adds the group's id to the checked list once; collapsing unchecks the title
        // item and every subcategory, removing their ids, before the group id itself is removed.
        if (!wasSelected && !mCheckedSubCategories.contains(categoryItem.getId())) {
            // Add category top level (first item)
            mCheckedSubCategories.add(categoryItem.getId());
        }
        else if (wasSelected) {
            unSelectGroupItems(categoryItem);

            // Remove category top level
            mCheckedSubCategories.remove(categoryItem.getId());
        }

        // Notify content change
        updateDisplayedDataSet();
    }

    /**
     * Keeps the id list and the item in step: checking adds the id only if absent, unchecking
     * removes one occurrence, and setSelected records whether the state flipped for the next diff.
     */
    private void checkSubCategory(EventCategoryAdapterItem categoryItem, boolean mustBeSelected) {
        String categoryId = categoryItem.getCategory().getId();

        // Subcategory
        if (mustBeSelected && !mCheckedSubCategories.contains(categoryId)) {
            mCheckedSubCategories.add(categoryId);
            // Mark sub category as checked
        }
        else if (!mustBeSelected) {
            mCheckedSubCategories.remove(categoryId);
            // Mark sub category as un-checked
        }

        categoryItem.setSelected(mustBeSelected);
    }

    private void toggleSubCategoryCheck(EventCategoryAdapterItem categoryItem) {
        // Subcategory
        if (categoryItem.isSelected()) {
            // Un-check subcategory
            checkSubCategory(categoryItem, false);
        }
        else  {
            // Check subcategory
            checkSubCategory(categoryItem, true);
        }

        // Notify content change
        updateDisplayedDataSet();
    }

    private void unSelectGroupItems(EventCategoryAdapterItem categoryItem) {
        if (categoryItem.hasChildren()) {
            for (EventCategoryAdapterItem child : categoryItem.getChildren()) {
                checkSubCategory(child, false);
            }
        }
    }

    private void updateDisplayedDataSet() {
        // Fill data
        final List<EventCategoryAdapterItem> newDisplayedDataSet = new ArrayList<>();

        // All groups come first, then the title item and subcategories of each expanded group in
        // group order, so children are appended after every group rather than right under their
        // own parent. E.g. groups A, B, C with B expanded give A, B, C, B's title, then B's
        // subcategories.
        newDisplayedDataSet.addAll(mAdapterItemsPool);
        for (EventCategoryAdapterItem categoryItem : mAdapterItemsPool) {
            if (categoryItem.isSelected()) {
                // Group item must be added after parent item
                if (categoryItem.hasChildren()) {
                    newDisplayedDataSet.addAll(categoryItem.getChildren());
                }
            }
        }

        // The diff must run while mDisplayedAdapterItems still holds the old rows, since the
        // callback reads it; the true flag turns on move detection.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mDisplayedAdapterItems.size();
            }

            @Override
            public int getNewListSize() {
                return newDisplayedDataSet.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

                EventCategoryAdapterItem oldItem = mDisplayedAdapterItems.get(oldItemPosition);
                EventCategoryAdapterItem newItem = newDisplayedDataSet.get(newItemPosition);

                // A title item shares its group's id, so the two can be matched as the same item
                // across lists.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                EventCategoryAdapterItem newItem = newDisplayedDataSet.get(newItemPosition);
                // Only the new item's flag is read; anything selected or unselected since the last
                // update counts as changed.
                return !newItem.hasChanged();
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // The base callback returns null, so changes carry no payload.
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }
        }, true);

        mDisplayedAdapterItems.clear();
        mDisplayedAdapterItems.addAll(newDisplayedDataSet);
        diffResult.dispatchUpdatesTo(this);

        // Reset state modification storage
        for (EventCategoryAdapterItem categoryItem : mAdapterItemsPool) {
            // Flags are cleared after dispatch so the next diff only sees changes made after this
            // update.
            categoryItem.setHasChanged(false);
            if (categoryItem.hasChildren()) {
                for (EventCategoryAdapterItem child : categoryItem.getChildren()) {
                    child.setHasChanged(false);
                }
            }
        }

        // Rebinds every row after the diff updates, so selected states are redrawn even for rows
        // the diff judged unchanged.
        notifyDataSetChanged(); // Force items redraw
    }

    public void setData(List<RealmEventCategory> eventsCategories) {

        mAdapterItemsPool.clear();
        // Copies the categories into the adapter's own list instead of keeping the caller's.
        mEventsCategories.clear();
        mEventsCategories.addAll(eventsCategories);

        for (RealmEventCategory category : mEventsCategories) {
            // Some categories are excluded from the setup list
            if (!category.getId().equals("79C") && !category.getId().equals("76S") && !category.getId().equals("9AD")) {
                EventCategoryAdapterItem categoryItem = new EventCategoryAdapterItem(category, true);
                mAdapterItemsPool.add(categoryItem);
            }
        }

        // Flag subscriptions
        if (mCheckedSubCategories != null) {
            for (EventCategoryAdapterItem categoryItem : mAdapterItemsPool) {
                if (!categoryItem.hasChildren()) {
                    // A group without subcategories is selected directly when its own id is in the
                    // list.
                    categoryItem.setSelected(mCheckedSubCategories.contains(categoryItem.getId()));
                }
                else {
                    for (EventCategoryAdapterItem subCategoryItem : categoryItem.getChildren()) {
                        // The title item is among the children and has the group's id, so a
                        // checked group id alone also expands the group.
                        if (mCheckedSubCategories.contains(subCategoryItem.getId())) {

                            // Set subscribed subcategory checked
                            checkSubCategory(categoryItem, true);
                            // The parent is the group for the title item and the title item for a
                            // subcategory, so a subscribed subcategory also marks its title row
                            // selected.
                            checkSubCategory(subCategoryItem, true);

                            // Expand parent of subscribed category
                            subCategoryItem.getParent().setSelected(true);

                        }
                    }
                }
            }
        }

        // Also runs from the constructor, building the first displayed rows from the flags set
        // above and then clearing those flags.
        updateDisplayedDataSet();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
