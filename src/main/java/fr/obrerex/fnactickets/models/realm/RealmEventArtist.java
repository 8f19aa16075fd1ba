/*
 * Realm-stored artist entry holding a code and name read from JSON; RealmEvent keeps a list of
 * these.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmEventArtist extends RealmObject {

    @SerializedName("code")
    private String mCode;
    @SerializedName("name")
    private String mName;

    /**
     * Public no-argument constructor, as Realm requires.
     */
    public RealmEventArtist() {
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
