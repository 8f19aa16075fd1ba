/*
 * Venue variant of AlertActivity, showing a venue's name, image, events and alert subscription,
 * first from Realm and then from a TickLive details call. showInitialData draws the stored venue,
 * and callNetworkToRetrieveData asks for the venue details by code. The callback sets the
 * requested code on the returned venue, saves it and redraws, or shows a network error toast and
 * finishes. getAlertSubscriber turns a subscription toggle into an add or remove venue-alert
 * request.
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
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.RealmObject;

import java.util.List;

public class VenueAlertActivity extends AlertActivity<RealmVenue> {

	private ITaskCallback<TickLiveResponse> mVenueDetailsCallback = new ITaskCallback<TickLiveResponse>() {
		@Override
		public void onSuccess(TickLiveResponse response) {
			RealmVenue venue = (RealmVenue) response.getResponse().getResult();
			if (venue != null) {
				// The venue from the response gets mDetailsCode before it is saved;
				// showInitialData reads the stored venue by that same code.
				venue.setVenueCode(mDetailsCode);
				RealmGuardian.saveVenue(mRealm, venue);
				updateUi(venue, false);
			} else {
				UiUtils.toast(getApplicationContext(), R.string.common_network_error);
				finish();
			}
		}

		// Unlike onFailure, this neither shows a toast nor finishes, so the screen keeps the data
		// already shown.
		@Override
		public void onAuthenticationError() {
			// ignore
		}

		@Override
		public void onFailure(Throwable t) {
			UiUtils.toast(getApplicationContext(), R.string.common_network_error);
			finish();
		}
	};

	public static Intent createIntent(Context context, String code) {
		return createIntent(context, VenueAlertActivity.class, code);
	}

	@Override
	protected void showInitialData() {
		updateUi(RealmGuardian.getVenue(mRealm, mDetailsCode), true);
	}

	@Override
	protected IAlertSubscriber getAlertSubscriber() {
		return new IAlertSubscriber() {
			@Override
			public void changeSubscription(boolean subscribed) {
				// Each toggle builds and sends its own request.
				TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
				if (subscribed) {
					NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(request, mDetailsCode);
				} else {
					// The analytics event is sent only when a venue alert is removed.
					AnalyticsFacade.INSTANCE.onAlertDeleteVenueClick();
					NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(request, mDetailsCode);
				}
				// No callback is given, so the outcome of the subscription change is not reported
				// on screen.
				NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, null);
			}
		};
	}

	@Override
	protected IDetailsNotificationDisplayable transformRealmObjectToDisplayableData(final RealmVenue realmObject) {
		// The subscription state is read once here, so isSubscribed keeps this value for the life
		// of the returned object.
		final boolean subscribed = RealmGuardian.isVenueAlertSubscribed(mRealm, realmObject.getVenueCode());
		return new IDetailsNotificationDisplayable() {
			@Override
			public String getName() {
				return realmObject.getVenueName();
			}

			@Override
			public String getImageUrl() {
				return realmObject.getMediaUrl();
			}

			@Override
			public boolean isSubscribed() {
				return subscribed;
			}

			@Override
			public List<RealmEvent> getEvents() {
				return realmObject.getEvents();
			}
		};
	}

	@Override
	protected void callNetworkToRetrieveData(String code) {
		TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
		NetworkManager.INSTANCE.addTickAndLiveDetailsVenueCall(tickLiveRequest, code);
		// This call passes the venue details callback and no Realm instance, unlike the alert
		// change above.
		NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mVenueDetailsCallback);
	}
}
