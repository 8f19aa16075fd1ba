/*
 * Favorite events read from a JSON array, plus a helper that collects their ids.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class GetFavoritesMethodResponse extends ArrayList<RealmEvent> implements ITickLiveMethodResponse {

	/**
	 * An empty response yields null rather than an empty list, so callers must check for null;
	 * three events give their three ids in the same order.
	 */
	public List<String> getFavoritesIds() {
		List<String> favoritesIds = null;
		if (!isEmpty()) {
			favoritesIds = new ArrayList<>();
			for (RealmEvent event : this) {
				favoritesIds.add(event.getId());
			}
		}
		return favoritesIds;
	}
}
