/*
 * Turns a batched JSON-RPC response into typed fields. onSuccess clears every field, walks each
 * call response, stores the result of each successful known method and keeps the first error
 * message from failed calls. It then calls onResponseParsingFinished so subclasses can read the
 * fields. Because onSuccess is final, subclasses react only through that hook.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;

public abstract class AbstractAccountWsCallback implements ITaskCallback<TickLiveResponse> {

	protected String mUserToken;
	protected String mUserId;
	protected UserInformation mUserInformation;
	protected String mErrorMessage;
	protected GetCustomHomeCategoriesResponse mCustomHomeCategoriesResponse;
	protected GetFavoritesMethodResponse mFavoritesMethodResponse;

	@Override
	public final void onSuccess(TickLiveResponse result) {
		// The callbacks are long-lived fields: each batch starts from a clean state.
		mUserToken = null;
		mUserId = null;
		mUserInformation = null;
		mErrorMessage = null;
		mCustomHomeCategoriesResponse = null;
		mFavoritesMethodResponse = null;
		for (TickLiveCallResponse response : result.getResponses()) {
			// The response id maps back to the method that was batched, so results are matched by
			// method, not by position in the list.
			TickLiveMethod method = TickLiveMethod.parseMethodId(response.getId());

			if (response.isSuccess()) {
				// A method that appears twice overwrites its earlier value; methods without a case
				// are ignored.
				switch (method) {
					case LOGIN:
						mUserToken = ((LoginMethodResponse) response.getResult()).getToken();
						mUserId = ((LoginMethodResponse) response.getResult()).getUid();
						break;
					case USER_INFORMATION:
						mUserInformation = (UserInformationMethodResponse) response.getResult();
						break;
					case GET_CUSTOM_HOME_CATEGORIES:
						mCustomHomeCategoriesResponse = response.getResult();
						break;
					case GET_USER_FAVORITES: {
						mFavoritesMethodResponse = response.getResult();
						break;
					}
					default:
						break;
				}
			} else {
				// Only the first failing call that has a message sets mErrorMessage; if calls 2
				// and 3 both fail with messages, the message of call 2 is kept.
				if (response.hasErrorMessage() && mErrorMessage == null) {
					mErrorMessage = response.getErrorMessage();
				}
			}
		}

		// Runs once after every response, even when all calls failed. Fields of failed methods
		// stay null.
		onResponseParsingFinished();
	}

	protected abstract void onResponseParsingFinished();

}
