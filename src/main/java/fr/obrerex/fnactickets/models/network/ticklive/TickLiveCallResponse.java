package fr.obrerex.fnactickets.models.network.ticklive;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to one call of a batch: {"id":..,"result":..,"error":..}. Built by
 * TickLiveCallResponseDeserializer, which parses "result" into the response class of the method
 * named by the id.
 */
public class TickLiveCallResponse {

    @SerializedName("id")
    private final String mId;

    @SerializedName("result")
    private final ITickLiveMethodResponse mResult;

    @SerializedName("error")
    private final TickLiveError mError;

    public TickLiveCallResponse(String id, ITickLiveMethodResponse result, TickLiveError error) {
        mId = id;
        mResult = result;
        mError = error;
    }

    public String getId() {
        return mId;
    }

    /**
     * The result, typed by the caller: its class is {@link TickLiveMethod#getResponseClass()} of
     * the method of {@link #getId()}. Null when the call failed or the method returns nothing.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getResult() {
        return (T) mResult;
    }

    @Nullable
    public TickLiveError getError() {
        return mError;
    }

    public boolean isSuccess() {
        return mError == null;
    }

    public boolean hasErrorMessage() {
        return mError != null && mError.hasErrorMessage();
    }

    /**
     * The first error message, or null when there is none.
     */
    @Nullable
    public String getErrorMessage() {
        return hasErrorMessage() ? mError.getErrorMessages().get(0) : null;
    }

    public boolean hasAuthenticationError() {
        return mError != null && mError.isAuthenticationError();
    }
}
