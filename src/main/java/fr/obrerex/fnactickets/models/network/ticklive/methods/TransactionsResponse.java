/*
 * Extending ArrayList lets a response body that is a JSON array be read straight into a list of
 * RealmTicket.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

import java.util.ArrayList;

public class TransactionsResponse extends ArrayList<RealmTicket> implements ITickLiveMethodResponse {
}
