/*
 * Realm-persisted result of a venue search for alerts, read by Gson from the codeSalle, localite,
 * nom and imageUrl keys. RealmVenue has a constructor that turns one into a partial venue.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmVenueAlertSearch extends RealmObject {

    @SerializedName("codeSalle")
    private String mCode;

    @SerializedName("localite")
    private String mLocation;

    @SerializedName("nom")
    private String mName;

    @SerializedName("imageUrl")
    private String mImageUrl;

    public String getCode() {
        return mCode;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getName() {
        return mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
