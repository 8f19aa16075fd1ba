/*
 * Realm-stored interstitial link, holding a URL and an in-app flag.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Realm interstitial link model
 */
public class RealmInterstitialLink extends RealmObject {
    @PrimaryKey
    @Index
    private String mId;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("in_app")
    private boolean mIsInAppLink;

    /**
     * JSON supplies no id, so each new instance, including one built by Gson, gets a fresh random
     * UUID as its primary key.
     */
    public RealmInterstitialLink() {
        mId = UUID.randomUUID().toString();
    }

    public String getUrl() {
        return mUrl;
    }
}
