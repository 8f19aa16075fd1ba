/*
 * Turns a list of event categories into RecyclerView rows in one of two modes. In expandable mode
 * each category becomes a group row. While the group is open it is followed by an "all" entry and
 * one row per child category, and clicks open or close groups or check and uncheck sub-categories,
 * whose ids go into the checked-ids list passed in. In the other mode only category rows are shown
 * and clicks go to the listener. mAdapterItemsPool holds every item and its selection state;
 * updateDisplayedDataSet flattens it into mDisplayedAdapterItems, diffs old against new and
 * dispatches the changes, and the bind methods read the flattened list by position.
 */
package fr.obrerex.fnactickets.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.adapters.MultiAdapter.Item;
import fr.obrerex.fnactickets.interfaces.IEventCategoryClickListener;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.interfaces.IMultiAdapter;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.views.EventCategoryView;
import fr.obrerex.fnactickets.views.EventSubCategoryView;
import fr.obrerex.fnactickets.views.old.ExpandableEventCategoryView;

import java.util.ArrayList;
import java.util.List;

public class EventCategoriesEventsAdapter extends RecyclerView.Adapter<EventCategoriesEventsAdapter.ViewHolder> implements IMultiAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // View Types
    private static final int VIEW_TYPE_CATEGORY = 0;
    /**
     * Used for every non-group row: child entries in expandable mode and, with forceGroup,
     * categories without children, which the click handler then reports as sub-categories.
     */
    private static final int VIEW_TYPE_SUB_CATEGORY = 1;

    // Notify Types
    private static final Boolean GROUP_STATE_HAS_CHANGED = Boolean.TRUE;

    // Master data pool
    private final List<Item> mAdapterItemsPool = new ArrayList<>();

    // Displayed data set
    private final List<Item> mDisplayedAdapterItems = new ArrayList<>();

    // Data to display
    private final List<RealmEventCategory> mEventsCategories;

    // Listener
    private final IEventCategoryClickListener mListener;

    // Checked categories
    private List<String> mCheckedSubCategories;
    /**
     * True only when built by the six-argument constructor; it picks the category view class, the
     * click handling and whether groups get children at all.
     */
    private final boolean mIsExpandable;
    private final boolean mAllowMultipleSelection;

    // Context
    private final Context mContext;

    /**
     * Label for each group's "all" entry; it is read only in expandable mode, so the -1 set by the
     * other constructor is never resolved.
     */
    @StringRes
    private final int mAllItemLabelRes;

    /**
     * When set, setData turns categories with no children into non-group rows.
     */
    private boolean mForceGroup = false;

    public EventCategoriesEventsAdapter(@NonNull List<RealmEventCategory> listEventCategories,
                                        IEventCategoryClickListener listener,
                                        @NonNull List<String> checkedSubCategories,
                                        boolean allowMultipleSelection,
                                        Context context,
                                        @StringRes int res) {

        mEventsCategories = listEventCategories;
        mListener = listener;
        // The caller's list itself is kept and edited by checkSubCategory, so checks made here
        // show up in it; the other constructors leave this null.
        mCheckedSubCategories = checkedSubCategories;
        mIsExpandable = true;
        mAllowMultipleSelection = allowMultipleSelection;
        // Context
        mContext = context;
        mAllItemLabelRes = res;

        // setData reads the fields above, mContext included for the "all" label, so it has to run
        // last.
        setData(checkedSubCategories);
    }

    public EventCategoriesEventsAdapter(@NonNull List<RealmEventCategory> listEventCategories,
                                        IEventCategoryClickListener listener) {
        this(listEventCategories, listener, false);
    }

    public EventCategoriesEventsAdapter(@NonNull List<RealmEventCategory> listEventCategories,
                                        IEventCategoryClickListener listener,
                                        boolean forceGroup) {
        mEventsCategories = listEventCategories;
        mListener = listener;
        mIsExpandable = false;
        mAllowMultipleSelection = false;
        // Context
        mContext = null;
        mAllItemLabelRes = -1;
        mForceGroup = forceGroup;

        // No checked ids in this mode, and items are built without children, so only category rows
        // are shown.
        setData(null);
    }

    /**
     * Builds a fresh pool from mEventsCategories and re-applies the current checked ids, so open
     * groups reset to those holding a checked child.
     */
    public void updateData() {
        setData(mCheckedSubCategories);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView = null;

        if (viewType == VIEW_TYPE_CATEGORY) {
            if (mIsExpandable) {
                itemView = new ExpandableEventCategoryView(parent.getContext());
            } else {
                itemView = new EventCategoryView(parent.getContext());
            }
        } else {
            itemView = new EventSubCategoryView(parent.getContext());
        }

        final ViewHolder holder = new ViewHolder(itemView);
        // viewType is captured at creation, which is safe because holders are reused only for rows
        // of the same type. In expandable mode a click opens or closes a group, or checks or
        // unchecks a sub-category, and rebuilds the list. Otherwise it reports the category and whether the row is a sub-category.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View itemView) {
                // The position is NO_POSITION when the row was removed or the data changed before
                // the next layout, so the click is dropped.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final EventCategoryAdapterItem item = (EventCategoryAdapterItem) mDisplayedAdapterItems.get(position);

                if (mIsExpandable && item.isGroup()) {
                    toggleCategory(item);
                } else if (mIsExpandable) {
                    toggleSubCategoryCheck(item);
                } else {
                    if (mListener != null) {
                        mListener.onEventCategoryClick(item.getCategory(), (viewType == VIEW_TYPE_SUB_CATEGORY));
                    }
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        EventCategoryAdapterItem item = (EventCategoryAdapterItem) mDisplayedAdapterItems.get(position);

        // Realm's isValid is false for a deleted object or a closed Realm; such a row keeps
        // whatever it showed before.
        if (!item.getCategory().isValid()) {
            return;
        }

        IEventCategoryView view = (IEventCategoryView) holder.itemView;
        view.bind(item.getCategory());

        // Group rows in non-expandable mode match neither branch, so their selected state is never
        // set.
        if (mIsExpandable && item.isGroup()) {
            boolean hasChanged = false;
            // The payload is present only on a partial rebind dispatched by
            // updateDisplayedDataSet; a full bind passes null or an empty list, so hasChanged
            // stays false.
            if (payloads != null && payloads.contains(GROUP_STATE_HAS_CHANGED)) {
                hasChanged = true;
            }
            ((IEventCategoryView)holder.itemView).setCategorySelected(item.isSelected(), hasChanged);

        } else if (!item.isGroup()){
            ((IEventCategoryView)holder.itemView).setCategorySelected(item.isSelected(), false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        EventCategoryAdapterItem item = (EventCategoryAdapterItem) mDisplayedAdapterItems.get(position);
        return (item.isGroup()) ? VIEW_TYPE_CATEGORY : VIEW_TYPE_SUB_CATEGORY;
    }

    @Override
    public int getItemCount() {
        return mDisplayedAdapterItems.size();
    }

    /**
     * Scans displayed rows only, so a checked child inside a closed group is not found; for an
     * "all" entry the id returned is the parent category's id.
     */
    public String getFirstSelectedSubItem() {
        for (Item i : mDisplayedAdapterItems) {
            EventCategoryAdapterItem item = (EventCategoryAdapterItem) i;
            if (!item.isGroup() && item.isSelected()) {
                return item.getCategory().getId();
            }
        }
        return null;
    }

    /**
     * Counts the rows before the first open group; if none is open it returns the row count, e.g.
     * 4 closed groups give 4, one past the last position.
     */
    public int getFirstExpandedCategoryPosition() {
        int position = 0;
        for (Item i : mDisplayedAdapterItems) {
            EventCategoryAdapterItem item = (EventCategoryAdapterItem) i;
            if (item.isGroup() && item.isSelected()) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * setSelected marks the group as changed, so the diff rebinds it with the payload while its
     * children are inserted or removed.
     */
    private void toggleCategory(EventCategoryAdapterItem item) {
        item.setSelected(!item.isSelected());
        updateDisplayedDataSet();
    }

    /**
     * Keeps the id list and the item flag in step; checking an id already present adds no
     * duplicate, and unchecking removes one occurrence.
     */
    private void checkSubCategory(EventCategoryAdapterItem item, boolean checked) {
        String id = item.getCategory().getId();

        if (checked && !mCheckedSubCategories.contains(id)) {
            mCheckedSubCategories.add(id);
        } else if (!checked) {
            mCheckedSubCategories.remove(id);
        }

        item.setSelected(checked);
    }

    /**
     * Unchecking always goes through, even when it leaves a group with nothing checked.
     */
    private void toggleSubCategoryCheck(EventCategoryAdapterItem item) {
        if (item.isSelected()) {
            checkSubCategory(item, false);
        } else {
            if (mAllowMultipleSelection) {
                // With multiple selection, picking the "all" entry unchecks all its siblings,
                // while picking a regular child unchecks only the "all" entry; e.g. with Rock
                // checked, checking Jazz keeps both, but checking "all" leaves only "all".
                unSelectGroupItems(item.getParent(), !item.isExclusiveGroupItem());
            } else {
                // With single selection every child of every group is unchecked before the new one
                // is checked.
                for (Item i : mAdapterItemsPool) {
                    unSelectGroupItems((EventCategoryAdapterItem) i, false);
                }
            }

            checkSubCategory(item, true);
        }

        updateDisplayedDataSet();
    }

    // When exclusiveOnly is set, only the exclusive ("all") entries are unchecked
    private void unSelectGroupItems(EventCategoryAdapterItem item, boolean exclusiveOnly) {
        if (item.hasChildren()) {
            for (EventCategoryAdapterItem subItem : item.getChildren()) {
                if (subItem.isExclusiveGroupItem() || !exclusiveOnly) {
                    checkSubCategory(subItem, false);
                }
            }
        }
    }

    private void updateDisplayedDataSet() {
        // On reconstruit la base
        final List<Item> newDisplayedDataSet = new ArrayList<>();

        // Items are the same objects from one rebuild to the next; rows match by getId, and the
        // "Group#" prefix keeps a group apart from its "all" entry, which shares the category id.
        for (Item i : mAdapterItemsPool) {
            EventCategoryAdapterItem item = (EventCategoryAdapterItem) i;

            newDisplayedDataSet.add(item);
            if (item.isSelected() && item.hasChildren()) {
                List<EventCategoryAdapterItem> children = item.getChildren();
                newDisplayedDataSet.addAll(children);
            }
        }

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                EventCategoryAdapterItem oItem = (EventCategoryAdapterItem) mDisplayedAdapterItems.get(oldItemPosition);
                EventCategoryAdapterItem nItem = (EventCategoryAdapterItem) newDisplayedDataSet.get(newItemPosition);
                return TextUtils.equals(oItem.getId(), nItem.getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Both lists hold the same objects, so contents are judged by the hasChanged flag
                // that setSelected raised since the last rebuild.
                return !((EventCategoryAdapterItem) newDisplayedDataSet.get(newItemPosition)).hasChanged();
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                EventCategoryAdapterItem item = (EventCategoryAdapterItem) newDisplayedDataSet.get(newItemPosition);

                if (item.isGroup() && item.hasChanged()) {
                    return GROUP_STATE_HAS_CHANGED;
                }

                // The base returns null, so rows other than changed groups get a full rebind.
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }
        }, true);

        // The callback reads the old list, so it is replaced only after calculateDiff; it must be
        // replaced before dispatch, because the notify calls lead to binds that read the new rows.
        mDisplayedAdapterItems.clear();
        mDisplayedAdapterItems.addAll(newDisplayedDataSet);

        result.dispatchUpdatesTo(this);

        // Flags are reset after dispatch so the next rebuild sees only later changes; children are
        // walked too, since those of closed groups are absent from the displayed list.
        for (Item i : mAdapterItemsPool) {
            EventCategoryAdapterItem item = (EventCategoryAdapterItem) i;
            item.setHasChanged(false);
            if (!item.hasChildren()) {
                continue;
            }
            for (EventCategoryAdapterItem sub : item.getChildren()) {
                sub.setHasChanged(false);
            }
        }
    }

    private void setData(List<String> checkedSubCategories) {
        // Clear
        mAdapterItemsPool.clear();

        // Pool
        for (RealmEventCategory c : mEventsCategories) {
            // The "all" label is resolved only in expandable mode, the only mode where mContext is
            // set.
            EventCategoryAdapterItem item = new EventCategoryAdapterItem(c, mIsExpandable, (mIsExpandable) ? mContext.getString(mAllItemLabelRes) : null);
            if (mForceGroup) {
                item.setGroup(c.getChildrenCount() > 0);
            }
            mAdapterItemsPool.add(item);
        }

        // Single Checked
        if (!mAllowMultipleSelection && checkedSubCategories != null && !checkedSubCategories.isEmpty()) {
            // Single selection honours only the first id, e.g. ["12", "7"] checks only "12";
            // subList narrows this local view, and mCheckedSubCategories still holds every id.
            checkedSubCategories = checkedSubCategories.subList(0, 1);
        }

        // Check sub categories
        if (checkedSubCategories != null) {
            for (Item i : mAdapterItemsPool) {
                EventCategoryAdapterItem item = (EventCategoryAdapterItem) i;

                if (!item.hasChildren()) {
                    continue;
                }

                for (EventCategoryAdapterItem subItem : item.getChildren()) {
                    if (checkedSubCategories.contains(subItem.getId())) {
                        checkSubCategory(subItem, true);
                        // Opening the parent puts the checked child in the displayed rows right
                        // away.
                        subItem.getParent().setSelected(true);
                    }
                }
            }
        }

        // New items are matched to old rows by id, so on updateData unchanged categories keep
        // their rows and only checked ones or their groups are rebound.
        updateDisplayedDataSet();
    }

    @Override
    public void clear() {
        mDisplayedAdapterItems.clear();
        mAdapterItemsPool.clear();
    }

    @Override
    public void remove(Item item) {
        mDisplayedAdapterItems.remove(item);
        mAdapterItemsPool.remove(item);
    }

    @Override
    public void add(Item object) {
        mDisplayedAdapterItems.add(object);
        mAdapterItemsPool.add(object);
    }

    @Override
    public void addAll(List<Item> collection) {
        mDisplayedAdapterItems.addAll(collection);
        mAdapterItemsPool.addAll(collection);
    }
}
