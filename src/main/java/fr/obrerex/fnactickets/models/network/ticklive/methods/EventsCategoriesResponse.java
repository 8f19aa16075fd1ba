/*
 * List of RealmEventCategory built directly from a JSON array response, so the list itself is the
 * parsed result.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class EventsCategoriesResponse extends ArrayList<RealmEventCategory> implements ITickLiveMethodResponse {

}
