/*
 * Request body that identifies one event: Gson serializes the id given to the constructor under
 * the key codeManifestation.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class EventDetailsMethodParameters implements ITickLiveMethodParameters {

	@SerializedName("codeManifestation")
	private String mEventId;

	public EventDetailsMethodParameters(String eventId) {
		mEventId = eventId;
	}

}
