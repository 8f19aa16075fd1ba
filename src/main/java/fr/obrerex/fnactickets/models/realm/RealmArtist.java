/*
 * Stores an artist as a Realm object keyed by artist code, filled by Gson from JSON or copied from
 * a subscribed alert or an alert search result. It also serves as a sortable MultiAdapter item,
 * whose sort key is the display name built from the first and last names.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmArtist extends RealmObject implements ITickLiveMethodResponse, MultiAdapter.Item {
    /**
     * This field has no SerializedName, so Gson reads it from a JSON key with the field's own
     * name.
     */
    @PrimaryKey
    private String mArtistCode;

    @SerializedName("manifestations")
    private RealmList<RealmEvent> mEvents;

    @SerializedName("nom")
    private String mLastname;

    @SerializedName("prenom")
    private String mFirstname;

    @SerializedName("mediaUrl")
    private String mMediaUrl;

    @SerializedName("shareUrl")
    private String mShareUrl;

    @SerializedName("biographie")
    private String mBiography;

    /**
     * The names start empty so that getName never joins the text "null".
     */
    public RealmArtist() {
        mLastname = "";
        mFirstname = "";
    }

    /**
     * The alert's whole name goes into the last name and the first name stays empty, so getName
     * returns the alert name trimmed.
     */
    public RealmArtist(RealmISubscribedArtistAlert alert) {
        mLastname = alert.getName();
        mFirstname = "";
        mArtistCode = alert.getCode();
        mMediaUrl = alert.getFeaturedImageUrl();
    }

    /**
     * A missing first or last name from the search result becomes "" instead of null.
     */
    public RealmArtist(RealmArtistAlertSearch search) {
        mLastname = search.getLastname() != null ? search.getLastname() : "";
        mFirstname = search.getFirstname() != null ? search.getFirstname() : "";
        mArtistCode = search.getCode();
        mMediaUrl = search.getImageUrl();
    }

    /**
     * For example, first name "" and last name "Lee" give " Lee", and trimming leaves "Lee".
     */
    public String getName() {
        return (getFirstname() + " " + getLastname()).trim();
    }

    public String getLastname() {
        return mLastname;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getBiography() {
        return mBiography;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public String getArtistCode() {
        return mArtistCode;
    }

    public void setArtistCode(String artistCode) {
        mArtistCode = artistCode;
    }

    public RealmList<RealmEvent> getEvents() {
        return mEvents;
    }

    /**
     * Adapter items sort by the same display name shown to the user.
     */
    @Override
    public String getSortable() {
        return getName();
    }

}
