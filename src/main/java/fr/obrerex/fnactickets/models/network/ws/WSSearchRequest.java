/*
 * Builds the body of a search request for Gson to serialize. The JSON holds an auth token, the
 * search parameters under "test", and a "stack" list of method calls.
 */
package fr.obrerex.fnactickets.models.network.ws;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethodCall;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

import java.util.ArrayList;
import java.util.List;

public class WSSearchRequest {
    @SerializedName("auth_token")
    String mToken = "YOUR_AUTH_TOKEN";

    @SerializedName("test")
    SearchMethodParameters mTest;

    @SerializedName("stack")
    List<TickLiveMethodCall> mMethodCalls;

    public WSSearchRequest(final SearchMethodParameters parameters) {
        mTest = parameters;
        // The stack gets exactly one SEARCH call, built from the same parameters object that mTest
        // refers to.
        mMethodCalls = new ArrayList<TickLiveMethodCall>() {{
            add(new TickLiveMethodCall(TickLiveMethod.SEARCH, parameters, 0));
        }};
    }

}
