/*
 * Realm-stored filter read from JSON, keyed by "id", pairing a list of event codes with two flags.
 * The flags are exposed as isHidden() and isNoPriority().
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm filter model
 */
public class RealmFilter extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private String mId;
    /**
     * Each string code from "codemans" is held as its own RealmEventCode object.
     */
    @SerializedName("codemans")
    private RealmList<RealmEventCode> mEventCodes;
    @SerializedName("isHidden")
    private boolean mIsHidden;
    @SerializedName("isNotPriority")
    private boolean mIsNoPriority;

    public String getId() {
        return mId;
    }

    public RealmList<RealmEventCode> getEventCodes() {
        return mEventCodes;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public boolean isNoPriority() {
        return mIsNoPriority;
    }
}
