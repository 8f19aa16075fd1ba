package fr.obrerex.fnactickets.models.network.ticklive;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;

/**
 * Reply to the SEARCH call of a WS search: {"id":..,"result":{page},"error":..}. Parsed
 * reflectively, so its result is always a {@link SearchMethodResponse}.
 */
public class TickLiveSearchResponse {

    @SerializedName("id")
    private String mId;

    @SerializedName("result")
    private SearchMethodResponse mResult;

    @SerializedName("error")
    private TickLiveError mError;

    /**
     * May be null when the call failed.
     */
    public SearchMethodResponse getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mError == null;
    }
}
