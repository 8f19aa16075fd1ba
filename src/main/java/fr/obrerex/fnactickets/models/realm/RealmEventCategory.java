/*
 * Realm-stored event category tree filled from JSON by Gson, where "id" is the primary key,
 * "label" the display name and "children" a nested list of the same type. Child access goes
 * through null-tolerant helpers, and the name serves as the sort value for MultiAdapter.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.adapters.MultiAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm category model
 */
public class RealmEventCategory extends RealmObject implements MultiAdapter.Item {
    @PrimaryKey
    @Index
    @SerializedName("id")
    private String mId;
    @SerializedName("label")
    private String mName;
    /**
     * Subcategories are stored as further RealmEventCategory rows, so one JSON node can describe a
     * whole branch.
     */
    @SerializedName("children")
    private RealmList<RealmEventCategory> mChildren;
    private long mCreationDate;
    private int mSortingOrder;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public RealmList<RealmEventCategory> getChildren() {
        return mChildren;
    }

    /**
     * A missing children list counts as zero, so callers can loop up to this count without a null
     * check.
     */
    public int getChildrenCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    /**
     * Unlike the count helpers, this assumes a non-null list and an index below
     * getChildrenCount().
     */
    public RealmEventCategory getChildAt(int index) {
        return mChildren.get(index);
    }

    public void setCreationDate(long creationDate) {
        mCreationDate = creationDate;
    }

    public void setSortingOrder(int sortingOrder) {
        mSortingOrder = sortingOrder;
    }

    public boolean hasChildren() {
        return mChildren != null && !mChildren.isEmpty();
    }

    @Override
    public String getSortable() {
        return getName();
    }
}
