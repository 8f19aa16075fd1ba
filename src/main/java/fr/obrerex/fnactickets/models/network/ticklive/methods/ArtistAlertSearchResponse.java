/*
 * Maps a response that is a plain JSON array onto this list, turning each array entry into one
 * RealmArtistAlertSearch that callers iterate directly.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ArtistAlertSearchResponse extends ArrayList<RealmArtistAlertSearch> implements ITickLiveMethodResponse {
    
}
