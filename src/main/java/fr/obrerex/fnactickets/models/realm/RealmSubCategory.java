/*
 * Sub-category id and label, keyed directly by the server id so that one row exists per id; it has
 * no accessors.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RealmSubCategory extends RealmObject {

    @SerializedName("id")
    @Index
    @PrimaryKey
    private String mId;
    @SerializedName("label")
    private String mLabel;

}
