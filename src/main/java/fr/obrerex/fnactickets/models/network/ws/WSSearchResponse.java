/*
 * Holds a search reply read by Gson, with an optional error and a possibly null list of results.
 * Callers check isSuccess or hasErrorMessage before reading results or the message.
 */
package fr.obrerex.fnactickets.models.network.ws;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.TickLiveError;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;

import java.util.List;

public class WSSearchResponse {
    @SerializedName("error")
    private TickLiveError mError;

    @SerializedName("result")
    private List<TickLiveSearchResponse> mResults;

    public TickLiveError getError() {
        return mError;
    }

    @Nullable
    public List<TickLiveSearchResponse> getResults() {
        return mResults;
    }

    /**
     * Success only means no error object arrived, so getResults can still return null.
     */
    public boolean isSuccess() {
        return mError == null;
    }

    public boolean hasErrorMessage() {
        return mError != null && mError.hasErrorMessage();
    }

    /**
     * This needs a non-null error with at least one message, so call it only after hasErrorMessage
     * returns true.
     */
    public String getErrorMessage() {
        return mError.getErrorMessages().get(0);
    }
}
