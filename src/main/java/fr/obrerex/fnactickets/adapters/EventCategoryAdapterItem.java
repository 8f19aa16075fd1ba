/*
 * Holds one row's data for the category adapter: either a group wrapping a category or a child
 * entry under it, with selected and changed flags. The group constructor builds the children, the
 * first being a synthetic "all" entry, and the adapter flattens groups and children into rows,
 * using getId to match rows across rebuilds and hasChanged to pick the rows to redraw.
 */
package fr.obrerex.fnactickets.adapters;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.List;

class EventCategoryAdapterItem implements MultiAdapter.Item {
    private RealmEventCategory mCategory;

    // Group
    private boolean mIsGroup;
    /**
     * Set only on children; null for groups.
     */
    private EventCategoryAdapterItem mParent;
    /**
     * Null unless built as expandable, so hasChildren is false in the other mode.
     */
    private List<EventCategoryAdapterItem> mChildren;

    // Did Change
    private boolean mHasChanged;

    // Selected State
    private boolean mIsSelected;
    private boolean mIsExclusiveGroupItem;

    private String mId;

    /**
     * Construct a group item, with its children when expandable
     * @param parent Category
     * @param expandable add children
     * @param allLabel All entry name for a group entry
     */
    EventCategoryAdapterItem(RealmEventCategory parent, final boolean expandable, final String allLabel) {
        // The prefix keeps a group's id distinct from its "all" entry, which reuses the category
        // id.
        mId = "Group#" + parent.getId();
        mCategory = parent;
        mIsGroup = true;

        if (expandable) {
            mChildren = new ArrayList<>();

            // The "all" entry is a new category object with the parent's id and the given label,
            // always first among the children, so it exists even for a category with no children.
            RealmEventCategory all = new RealmEventCategory();
            all.setId(parent.getId());
            all.setName(allLabel);
            mChildren.add(new EventCategoryAdapterItem(this, all, true));

            if (parent.hasChildren()) {
                for (RealmEventCategory child : parent.getChildren()) {
                    mChildren.add(new EventCategoryAdapterItem(this, child, false));
                }
            }
        }
    }

    /**
     * Construct a child item of a group
     * @param item  Parent item
     * @param category  Category
     * @param isExclusiveGroupItem true for the group's "all" entry
     */
    private EventCategoryAdapterItem(EventCategoryAdapterItem item, RealmEventCategory category, boolean isExclusiveGroupItem) {
        // Children keep mIsGroup false and mChildren null, so nesting stops at one level.
        mCategory = category;
        mId = category.getId();
        mIsExclusiveGroupItem = isExclusiveGroupItem;
        mParent = item;
    }

    RealmEventCategory getCategory() {
        return mCategory;
    }

    EventCategoryAdapterItem getParent() {
        return mParent;
    }

    void setHasChanged(boolean hasChanged) {
        mHasChanged = hasChanged;
    }

    boolean hasChanged() {
        return mHasChanged;
    }

    boolean isGroup() {
        return mIsGroup;
    }

    void setGroup(boolean group) {
        mIsGroup = group;
    }

    boolean isSelected() {
        return mIsSelected;
    }

    void setSelected(boolean selected) {
        // Marks a change only when the value flips, so a second identical setSelected call clears
        // the flag again.
        setHasChanged(mIsSelected != selected);
        mIsSelected = selected;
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

    @Override
    public String getSortable() {
        // For an "all" entry this is the label given to its group.
        return getCategory().getName();
    }
}
