/*
 * JSON array response deserialized entry by entry into the SocialEvent objects this list holds.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.SocialEvent;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class FriendsEventsResponse extends ArrayList<SocialEvent> implements ITickLiveMethodResponse {

}
