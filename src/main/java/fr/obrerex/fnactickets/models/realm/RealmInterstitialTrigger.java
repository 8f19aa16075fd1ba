/*
 * Realm row pairing a trigger category string with an integer target, filled by Gson from the
 * category and target keys. The constructor gives each instance a random UUID primary key, so
 * repeated category and target pairs still land as separate rows.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class RealmInterstitialTrigger extends RealmObject {

    public final static String TRIGGER_CATEGORY_LAUNCH = "start";
    public final static String TRIGGER_CATEGORY_EVENTS_COUNT = "count";
    public final static String TRIGGER_CATEGORY_EVENTS_TIME = "timer";
    @PrimaryKey
    @Index
    private String mId;
    @SerializedName("category")
    private String mCategory;
    @SerializedName("target")
    private int mTarget;

    public RealmInterstitialTrigger() {
        mId = UUID.randomUUID().toString();
    }

    public String getCategory() {
        return mCategory;
    }

    public int getTarget() {
        return mTarget;
    }
}
