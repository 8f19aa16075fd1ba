/*
 * Request body that sends a list of Facebook ids under the key facebookIds. The constructor keeps
 * the caller's list reference without copying it, so changes made to that list before
 * serialization show up in the request.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

import java.util.List;

public class FriendsEventsParameters implements ITickLiveMethodParameters {

	@SerializedName("facebookIds")
	private List<String> mFacebookIds;

	public FriendsEventsParameters(List<String> facebookIds) {
		mFacebookIds = facebookIds;
	}
}
