package fr.obrerex.fnactickets.models.network.ticklive;

import com.google.gson.annotations.SerializedName;

/**
 * One JSON-RPC call of a batch: {"jsonrpc":"2.0","method":NAME,"id":"NAME#index","params":{..}}.
 * The server echoes the id in its reply, which is how the reply finds its method again (see
 * {@link TickLiveMethod#parseMethodId(String)}). "params" is left out when null.
 */
public class TickLiveMethodCall {

    private static final String JSON_RPC_VERSION = "2.0";

    @SerializedName("jsonrpc")
    private String mJsonRpcVersion = JSON_RPC_VERSION;

    @SerializedName("method")
    private String mMethodName;

    @SerializedName("id")
    private String mId;

    @SerializedName("params")
    private ITickLiveMethodParameters mParameters;

    /**
     * @param index position of the call in its batch, which keeps the id unique within the batch.
     */
    public TickLiveMethodCall(TickLiveMethod method, ITickLiveMethodParameters parameters, int index) {
        mMethodName = method.getMethodName();
        mId = method.createCallId(index);
        mParameters = parameters;
    }
}
