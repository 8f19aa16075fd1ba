/*
 * Realm-stored artist alert subscription read from JSON and exposed through ISubscribedAlert. The
 * artist code is the primary key, and the media path becomes an absolute image URL when read.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlert;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * {@link ISubscribedAlert} Realm implementation for subscribed artist alert model
 */
public class RealmISubscribedArtistAlert extends RealmObject implements ISubscribedAlert {
    @PrimaryKey
    @SerializedName("codeArtiste")
    private String mCode;
    @SerializedName("nom")
    private String mName;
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

    /**
     * A value such as "/img/a.jpg" gets the fixed host prefixed. A value already starting with
     * "http" is returned unchanged, and null stays null.
     */
    @Override
    public String getFeaturedImageUrl() {
        // Relative media paths are resolved against the media host
        return mMediaUrl != null && !mMediaUrl.startsWith("http") ? "https://media.tickets.example" + mMediaUrl : mMediaUrl;
    }
}
