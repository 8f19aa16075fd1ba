/*
 * Holds one page of an event listing read from JSON: the events, a total count, and a flag that
 * says whether another page exists.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public class BestSellersMethodResponse implements ITickLiveMethodResponse {
	
	/**
	 * Stays false when the key is missing from the JSON, because a primitive field keeps its
	 * default.
	 */
	@SerializedName("haveNextPage")
	private boolean mHasNextPage;
	@SerializedName("nbManifestation")
	private int mEventsCount;
	@SerializedName("manifestations")
    private List<RealmEvent> mEventList;
	
	public List<RealmEvent> getEventList() {
		return mEventList;
	}
	
	public boolean hasNextPage() {
		return mHasNextPage;
	}

}
