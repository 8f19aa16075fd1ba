/*
 * Realm row for one rating on an event, filled by Gson from French-keyed JSON. Each constructed
 * instance gets a random UUID primary key, so two copies of the same rating are kept as separate
 * rows.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class RealmRating extends RealmObject {

    public final static int MAX_RATES = 25;

    @PrimaryKey
    @Index
    private String mId;
    /**
     * Indexed so Realm queries that filter by event code avoid a full scan; it holds the same
     * codeManifestation key that RealmTicket stores.
     */
    @Index
    @SerializedName("codeManifestation")
    private String mEventId;
    @SerializedName("titre")
    private String mTitle;
    @SerializedName("texte")
    private String mText;
    @SerializedName("pseudo")
    private String mNickName;
    @SerializedName("date")
    private String mDate;
    @SerializedName("note")
    private double mRating;
    @SerializedName("lieu")
    private String mVenue;

    public RealmRating() {
        mId = UUID.randomUUID().toString();
    }

    public String getEventId() {
        return mEventId;
    }

    public String getText() {
        return mText;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getDate() { return mDate; }
}
