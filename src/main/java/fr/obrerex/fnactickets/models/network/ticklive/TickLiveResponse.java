package fr.obrerex.fnactickets.models.network.ticklive;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Reply to a {@link TickLiveRequest}: {"error":..,"result":[call response, ...]}, one call
 * response per call, in request order.
 */
public class TickLiveResponse {

    @SerializedName("result")
    private List<TickLiveCallResponse> mResponses;

    /**
     * Error of the whole batch. Callers look at the errors of the calls instead.
     */
    @SerializedName("error")
    private TickLiveError mError;

    /**
     * Never null; empty when the server sent no call response.
     */
    public List<TickLiveCallResponse> getResponses() {
        return mResponses == null ? Collections.<TickLiveCallResponse>emptyList() : mResponses;
    }

    /**
     * The response of the first call of the batch, or null when there is none.
     */
    @Nullable
    public TickLiveCallResponse getResponse() {
        return mResponses == null || mResponses.isEmpty() ? null : mResponses.get(0);
    }
}
