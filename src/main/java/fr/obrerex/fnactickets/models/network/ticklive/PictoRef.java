package fr.obrerex.fnactickets.models.network.ticklive;

import com.google.gson.annotations.SerializedName;

/**
 * A pictogram referenced by a search page ("pictosRef"), with the same keys as an event's
 * "pictos" entries. Nothing reads it yet.
 */
public class PictoRef {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;
}
