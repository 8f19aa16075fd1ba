/*
 * Extending ArrayList lets a JSON array response be read directly as a list of
 * RealmVenueAlertSearch entries.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;

import java.util.ArrayList;

public class VenueAlertSearchResponse extends ArrayList<RealmVenueAlertSearch> implements ITickLiveMethodResponse {
}
