/*
 * Holds an artist's code, names and image URL, read by Gson from the search result's JSON keys.
 * RealmArtist's constructor copies these values and replaces null names with empty strings.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * An artist retrieved from a search request.
 */
public class RealmArtistAlertSearch extends RealmObject {
    /**
     * This code becomes the primary key of the RealmArtist built from this object.
     */
    @SerializedName("codeArtiste")
    private String mCode;

    @SerializedName("prenom")
    private String mFirstname;

    @SerializedName("nom")
    private String mLastname;

    @SerializedName("imageUrl")
    private String mImageUrl;

    public String getCode() {
        return mCode;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

}
