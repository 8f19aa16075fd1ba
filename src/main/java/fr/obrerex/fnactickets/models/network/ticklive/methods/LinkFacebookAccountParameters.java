/*
 * Request body carrying one Facebook id under the key facebookId; the id is fixed when the object
 * is constructed.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class LinkFacebookAccountParameters implements ITickLiveMethodParameters {

	@SerializedName("facebookId")
	private String mFacebookId;

	public LinkFacebookAccountParameters(String facebookId) {
		mFacebookId = facebookId;
	}

}
