/*
 * Realm row for an artist, keyed by the artist code from JSON, plus two local flags recording
 * subscription state and whether the row has changed.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmScannedArtist extends RealmObject {

    @PrimaryKey
    @SerializedName("codeArtiste")
    private String mArtistCode;
    @SerializedName("nom")
    private String mLastName;
    @SerializedName("prenom")
    private String mFirstName;
    /**
     * These two flags carry no SerializedName and are set through the setters below; Gson fills
     * them only if the JSON has keys named exactly mSubscription or mChanged.
     */
    private boolean mSubscription;
    private boolean mChanged;

    public String getArtistCode() {
        return mArtistCode;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public boolean isSubscribed() {
        return mSubscription;
    }

    public void setSubscription(boolean subscription) {
        mSubscription = subscription;
    }

    public boolean isChanged() {
        return mChanged;
    }

    public void setHasChanged(boolean changed) {
        mChanged = changed;
    }
}
