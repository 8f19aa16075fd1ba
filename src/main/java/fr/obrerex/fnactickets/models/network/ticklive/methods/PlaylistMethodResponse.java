/*
 * Response whose JSON array maps straight onto this list of RealmScannedArtist entries.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PlaylistMethodResponse extends ArrayList<RealmScannedArtist> implements ITickLiveMethodResponse {
}
