/*
 * Request body holding a single Facebook id, serialized by Gson under facebookId and set only by
 * the constructor.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class SaveFacebookParameter implements ITickLiveMethodParameters {

	@SerializedName("facebookId")
	private String mFacebookId;

	public SaveFacebookParameter(String facebookId) {
		mFacebookId = facebookId;
	}
}
