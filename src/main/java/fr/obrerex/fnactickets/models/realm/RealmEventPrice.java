/*
 * Realm-stored event price read from JSON, keyed by its "id" string, with getters only.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm event price model
 */
public class RealmEventPrice extends RealmObject {
    @PrimaryKey
    @Index
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    /**
     * The JSON key "prix" is kept as the raw String it arrives as, and no parsing is done here.
     */
    @SerializedName("prix")
    private String mPrice;

    public String getName() {
        return mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getId() {
        return mId;
    }
}
