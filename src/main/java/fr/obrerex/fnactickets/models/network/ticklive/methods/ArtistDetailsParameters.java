/*
 * Request body carrying one artist code, written by Gson under the JSON key codeArtiste; the
 * constructor is the only place it is set.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class ArtistDetailsParameters implements ITickLiveMethodParameters {

    @SerializedName("codeArtiste")
    private String mArtistCode;

    public ArtistDetailsParameters(String artistCode) {
        mArtistCode = artistCode;
    }
}
