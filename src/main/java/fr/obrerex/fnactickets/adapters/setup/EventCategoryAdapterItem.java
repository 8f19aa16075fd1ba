/*
 * Wraps an event category as a row of the setup list, with a selected state and a changed flag. A
 * top-level group builds its own children: when its category has subcategories, the first child is
 * a title item holding a new category with the group's id and name. Every subcategory item follows
 * it with that title item as parent, so the group is the parent of the title item alone. Items
 * made by the private constructor keep no children list.
 */
package fr.obrerex.fnactickets.adapters.setup;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.List;

class EventCategoryAdapterItem {

    private String mId;
    private RealmEventCategory mCategory;
    private boolean mIsGroup;
    private boolean mIsSelected;
    private boolean mIsExclusiveGroupItem;

    private boolean mHasChanged;

    private EventCategoryAdapterItem mParent;
    private List<EventCategoryAdapterItem> mChildren;

    EventCategoryAdapterItem(RealmEventCategory category, boolean isGroup) {
        mId = category.getId();
        mCategory = category;
        mIsGroup = isGroup;

        if (isGroup) {
            // Created for every group, even one without subcategories, so hasChildren must check
            // for emptiness and not only for null.
            mChildren = new ArrayList<>();

            // Dummy convenience category as exclusive group item
            RealmEventCategory groupItemDummy = new RealmEventCategory();
            groupItemDummy.setId(category.getId());
            groupItemDummy.setName(category.getName());

            if (category.hasChildren()) {

                EventCategoryAdapterItem groupItem = new EventCategoryAdapterItem(this, groupItemDummy, true);
                mChildren.add(groupItem);

                for (RealmEventCategory childCategory : category.getChildren()) {
                    EventCategoryAdapterItem child = new EventCategoryAdapterItem(groupItem, childCategory, false);
                    mChildren.add(child);
                }
            }
        }
    }

    /**
     * Used only for a group's title item and its subcategories; mIsGroup stays false, so the
     * adapter treats both as checkable subcategory rows.
     */
    private EventCategoryAdapterItem(EventCategoryAdapterItem parent, RealmEventCategory category, boolean isGroupItem) {
        mCategory = category;
        mId = category.getId();
        mIsExclusiveGroupItem = isGroupItem;
        mParent = parent;
    }

    RealmEventCategory getCategory() {
        return mCategory;
    }

    EventCategoryAdapterItem getParent() {
        return mParent;
    }

    void setHasChanged(boolean changed) {
        mHasChanged = changed;
    }

    boolean hasChanged() {
        return  mHasChanged;
    }

    boolean isGroup() {
        return mIsGroup;
    }

    boolean isSelected() {
        return mIsSelected;
    }

    void setSelected(boolean isSelected) {
        // Marks a change only when the value differs: selecting an already selected item sets the
        // flag back to false instead of keeping an earlier true.
        setHasChanged(mIsSelected != isSelected);
        mIsSelected = isSelected;
    }

    boolean isExclusiveGroupItem() {
        return mIsExclusiveGroupItem;
    }

    boolean hasChildren() {
        return mChildren != null && !mChildren.isEmpty();
    }

    List<EventCategoryAdapterItem> getChildren() {
        return mChildren;
    }

    String getId() {
        return mId;
    }

}
