/*
 * Request body for a password reset that carries only the email address passed in, written under
 * the key email.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class ResetPasswordMethodParameters implements ITickLiveMethodParameters {

	@SerializedName("email")
	private String mEmailAddress;

	public ResetPasswordMethodParameters(String emailAddress) {
		mEmailAddress = emailAddress;
	}
}
