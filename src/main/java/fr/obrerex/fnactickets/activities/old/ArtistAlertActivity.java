/*
 * Artist version of the alert details screen. It first shows the artist cached in Realm under
 * mDetailsCode, then fetches the artist details from the network, saves them and refreshes the UI.
 * It also turns the artist alert subscription on or off through network requests. The displayable
 * built for the UI combines the artist's name, image and events with its subscription state read
 * from Realm.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Context;
import android.content.Intent;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IDetailsNotificationDisplayable;
import fr.obrerex.fnactickets.interfaces.alert.IAlertSubscriber;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.List;

public class ArtistAlertActivity extends AlertActivity<RealmArtist> {

	/* *****************************************************************************************************************
	 * INTENT
	 * ****************************************************************************************************************/

	public static Intent createIntent(Context context, String code) {
		// Delegates to the base createIntent with this class as the target screen.
		return createIntent(context, ArtistAlertActivity.class, code);
	}

	/* *****************************************************************************************************************
	 * LOAD DATA
	 * ****************************************************************************************************************/

	@Override
	protected void showInitialData() {
		// Passes true for the cached data; the network success path passes false.
		updateUi(RealmGuardian.getArtist(mRealm, mDetailsCode), true);
	}

	@Override
	protected void callNetworkToRetrieveData(String code) {
		TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
		NetworkManager.INSTANCE.addTickAndLiveDetailsArtistCall(request, code);
		// No Realm is given here; mDetailsCallback saves the artist itself.
		NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mDetailsCallback);
	}

	@Override
	protected IAlertSubscriber getAlertSubscriber() {
		return new IAlertSubscriber() {
			@Override
			public void changeSubscription(boolean isSubscribed) {
				// Builds a one-call request that adds or removes the artist alert for
				// mDetailsCode. Only removal is logged to analytics, and the null callback means
				// the outcome is not reported back.
				TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
				if (isSubscribed) {
					NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(request, mDetailsCode);
				} else {
					AnalyticsFacade.INSTANCE.onAlertDeleteArtistClick();
					NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(request, mDetailsCode);
				}
				NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, null);
			}
		};
	}

	@Override
	protected IDetailsNotificationDisplayable transformRealmObjectToDisplayableData(final RealmArtist realmObject) {
		// Subscription state is read once, when the displayable is built, so isSubscribed shows a
		// later change only after a new displayable is built.
		final boolean isArtistSubscribed = RealmGuardian.isArtistAlertSubscribed(mRealm, realmObject.getArtistCode());
		return new IDetailsNotificationDisplayable() {
			@Override
			public String getName() {
				// Joins first and last name with a space, e.g. "Ada" and "Lovelace" give "Ada
				// Lovelace"; a null part is printed as "null".
				return String.format("%1$s %2$s", realmObject.getFirstname(), realmObject.getLastname());
			}

			@Override
			public String getImageUrl() {
				return realmObject.getMediaUrl();
			}

			@Override
			public boolean isSubscribed() {
				return isArtistSubscribed;
			}

			@Override
			public List<RealmEvent> getEvents() {
				return realmObject.getEvents();
			}
		};
	}

	/* *****************************************************************************************************************
	 * CALLBACK
	 * ****************************************************************************************************************/

	private ITaskCallback<TickLiveResponse> mDetailsCallback = new ITaskCallback<TickLiveResponse>() {
		@Override
		public void onSuccess(TickLiveResponse result) {
			// Stamps the requested code on the artist before saving it, the same code
			// showInitialData passes to getArtist.
			RealmArtist realmArtist = (RealmArtist) result.getResponse().getResult();
			if (realmArtist != null) {
				realmArtist.setArtistCode(mDetailsCode);
				RealmGuardian.saveArtist(mRealm, realmArtist);
				updateUi((RealmArtist) result.getResponse().getResult(), false);
			} else {
				// A response without an artist takes the failure path: a toast, then the screen
				// closes.
				onFailure(null);
			}
		}

		@Override
		public void onFailure(Throwable t) {
			UiUtils.toast(ArtistAlertActivity.this, R.string.common_network_error);
			// Any failure closes the details screen instead of leaving it half filled.
			ArtistAlertActivity.this.finish();
		}

		@Override
		public void onAuthenticationError() {
		}
	};
}
