/*
 * Request body for an alert call: Gson serializes the single code given to the constructor under
 * the JSON key code, and nothing else can change it.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class AlertParameters implements ITickLiveMethodParameters {

	@SerializedName("code")
    private String mObjectCode;

    public AlertParameters(String code) {
        mObjectCode = code;
    }
}
