/*
 * Request body for an alert search: the search text passed to the constructor is sent under the
 * JSON key name.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class SearchAlertParameters implements ITickLiveMethodParameters {

    @SerializedName("name")
    private String mName;

    public SearchAlertParameters(String recherche) {
        mName = recherche;
    }
}
