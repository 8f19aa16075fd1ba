/*
 * Reuses every UserInformation field unchanged, so the user-information response parses as that
 * type.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

public class UserInformationMethodResponse extends UserInformation implements ITickLiveMethodResponse {
}
