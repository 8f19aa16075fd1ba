/*
 * List of categories read from a JSON array, with a helper that pulls out their ids.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.List;

public class GetCustomHomeCategoriesResponse extends ArrayList<RealmEventCategory> implements ITickLiveMethodResponse {

	/**
	 * Returns null rather than an empty list when no categories came back; otherwise it returns
	 * the ids in list order, so two categories give a two-element list.
	 */
	public List<String> getCategoriesIds() {
		List<String> categoriesIds = null;
		if (!isEmpty()) {
			categoriesIds = new ArrayList<>();
			for (RealmEventCategory category : this) {
				categoriesIds.add(category.getId());
			}
		}
		return categoriesIds;
	}
}
