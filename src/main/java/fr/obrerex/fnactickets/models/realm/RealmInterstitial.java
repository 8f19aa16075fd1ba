/*
 * Realm-stored interstitial read from JSON, holding an image, an optional link, a screen position
 * and an optional trigger. Nested link and trigger objects are unwrapped by null-safe getters, so
 * callers get null or 0 instead of handling absent sub-objects.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm interstitial model
 */
public class RealmInterstitial extends RealmObject {
    /**
     * Values expected in mPosition from the JSON "position" key.
     */
    public static final String POSITION_FULL = "full";
    public static final String POSITION_TOP = "top";
    public static final String POSITION_CENTER = "center";
    public static final String POSITION_BOTTOM = "bottom";

    @PrimaryKey
    @Index
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("link")
    private RealmInterstitialLink mLink;
    @SerializedName("region")
    private String mRegion;
    @SerializedName("position")
    private String mPosition;
    @SerializedName("startDate")
    private Date mStartDate;
    @SerializedName("endDate")
    private Date mEndDate;
    @SerializedName("event")
    private RealmInterstitialTrigger mTrigger;
    private boolean mTriggerTarget;
    private boolean mIsInterstitial;

    public void setInterstitial(boolean interstitial) {
        mIsInterstitial = interstitial;
    }

    public String getImage() {
        return mImage;
    }

    public String getLinkUrl() {
        return mLink != null ? mLink.getUrl() : null;
    }

    public String getTriggerCategory() {
        return mTrigger != null ? mTrigger.getCategory() : null;
    }

    /**
     * The target is read from the nested trigger, not from mTriggerTarget, and is 0 when no
     * trigger was sent.
     */
    public int getTriggerTarget() {
        return mTrigger != null ? mTrigger.getTarget() : 0;
    }

    public String getPosition() {
        return mPosition;
    }
}
