/*
 * Maps a JSON array response straight onto a list of RealmEvent, so callers iterate the response
 * object itself.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class CountdownMethodResponse extends ArrayList<RealmEvent> implements ITickLiveMethodResponse {

}
