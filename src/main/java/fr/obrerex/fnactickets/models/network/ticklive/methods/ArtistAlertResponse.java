/*
 * Deserialization target for a response whose JSON is a bare array: each element becomes a
 * RealmISubscribedArtistAlert, and the list itself is the parsed result.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ArtistAlertResponse extends ArrayList<RealmISubscribedArtistAlert> implements ITickLiveMethodResponse {
}
