/*
 * Response read from a JSON array into this list of RealmRating objects, one element per array
 * entry.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmRating;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class EventRatingsResponse extends ArrayList<RealmRating> implements ITickLiveMethodResponse {

}
