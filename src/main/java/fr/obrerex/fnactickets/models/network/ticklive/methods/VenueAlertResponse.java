/*
 * Extending ArrayList lets a JSON array response be read directly as a list of
 * RealmISubscribedVenueAlert entries.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;

import java.util.ArrayList;

public class VenueAlertResponse extends ArrayList<RealmISubscribedVenueAlert> implements ITickLiveMethodResponse {
}
