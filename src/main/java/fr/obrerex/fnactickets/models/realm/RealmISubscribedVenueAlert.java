/*
 * Realm-stored venue alert subscription read from JSON and exposed through ISubscribedAlert, keyed
 * by the venue code. Beyond the shared interface it adds a locality, and it resolves media paths
 * the same way as the artist alert.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlert;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * {@link ISubscribedAlert} Realm implementation for subscribed venue alert model
 */
public class RealmISubscribedVenueAlert extends RealmObject implements ISubscribedAlert {
    @PrimaryKey
    @SerializedName("codeSalle")
    private String mCode;
    @SerializedName("nom")
    private String mName;
    /**
     * Locality from "localite", reachable only through getLocation() because ISubscribedAlert does
     * not declare it.
     */
    @SerializedName("localite")
    private String mLocation;
    @SerializedName("nbActu")
    private int mNumberOfNews;
    @SerializedName("mediaUrl")
    private String mMediaUrl;

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getNumberOfNews() {
        return mNumberOfNews;
    }

    public String getLocation() {
        return mLocation;
    }

    /**
     * A relative path gets the fixed host prefix, an "http" value passes through, and null returns
     * null.
     */
    @Override
    public String getFeaturedImageUrl() {
        // Relative media paths are resolved against the media host
        return mMediaUrl != null && !mMediaUrl.startsWith("http") ? "https://media.tickets.example" + mMediaUrl : mMediaUrl;
    }
}
