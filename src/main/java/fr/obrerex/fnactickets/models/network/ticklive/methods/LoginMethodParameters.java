/*
 * Login request body: the constructor sets the login, password and device hash together, and Gson
 * writes them under the keys login, password and deviceHash. No setters exist, so all three must
 * be known before the object is built.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class LoginMethodParameters implements ITickLiveMethodParameters {

	@SerializedName("login")
	private String mLogin;

	@SerializedName("password")
	private String mPassword;

	@SerializedName("deviceHash")
	private String mDeviceHash;
	
	public LoginMethodParameters(String login, String password, String deviceHash) {
		mLogin = login;
		mPassword = password;
		mDeviceHash = deviceHash;
	}

}
