/*
 * Request body carrying only the place code, which Gson sends under the key "codeSalle".
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class VenueDetailsParameters implements ITickLiveMethodParameters {
    @SerializedName("codeSalle")
    private String mPlaceCode;

    public VenueDetailsParameters(String placeCode) {
        this.mPlaceCode = placeCode;
    }
}
