/*
 * Request body that sends an event code under "codeManifestation" and the favourite flag under
 * "ajout".
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class UpdateFavoriteMethodParameters implements ITickLiveMethodParameters {

    @SerializedName("codeManifestation")
    private String mEventId;

    @SerializedName("ajout")
    private boolean mIsFavorite;

    /**
     * The parameter names match the fields, hence the explicit this.
     */
    public UpdateFavoriteMethodParameters(String mEventId, boolean mIsFavorite) {
        this.mEventId = mEventId;
        this.mIsFavorite = mIsFavorite;
    }
}
