/*
 * Login result read from JSON: the token and uid keys fill two fields that are read-only through
 * their getters, and either stays null if its key is absent.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

public class LoginMethodResponse implements ITickLiveMethodResponse {

	@SerializedName("token")
	private String mToken;

	@SerializedName("uid")
	private String mUid;

	public String getToken() {
		return mToken;
	}

	public String getUid() {
		return mUid;
	}
}
