/*
 * Builds the list of custom home events on a background thread and stores it in Realm. For page 0
 * it first searches events for each registered artist and venue in the stored configuration. For
 * every page it then adds the anonymous custom home events call, merging all events into one list
 * without duplicate ids. The list is saved on the main thread after any response or IOException,
 * then the weakly held callback is told the outcome there. Although the class extends
 * HandlerThread, each call runs on a new plain Thread.
 */
package fr.obrerex.fnactickets.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import io.realm.Realm;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomHomeHelper extends HandlerThread {
	private static final String TAG = CustomHomeHelper.class.getSimpleName();

	/**
	 * Outcome codes passed from the worker thread to notifyResult.
	 */
	private static final int RESULT_SUCCESS = 0;
	private static final int RESULT_FAILURE = 1;
	private static final int RESULT_AUTH_FAILURE = 2;

	public CustomHomeHelper() {
		super(CustomHomeHelper.class.getName());
	}

	/**
	 * Returns at once; the Realm passed in is touched only inside runnables posted to the main
	 * thread, never on the worker thread.
	 */
	public void loadCustomHomeEvents(final Location userLocation, final Realm realm, final int page,
			final WeakReference<ITaskCallback<TickLiveResponse>> callbackReference) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				doLoadCustomHomeEvents(userLocation, realm, page, callbackReference);
			}
		}).start();
	}

	private void doLoadCustomHomeEvents(Location userLocation, Realm realm, int page,
			WeakReference<ITaskCallback<TickLiveResponse>> callbackReference) {
		CustomHomeConfiguration configuration = DataContainer.INSTANCE.getCustomHomeConfiguration();
		List<RealmEvent> resultEvents = new ArrayList<>();

		// Artist and venue events are fetched only for the first page, so they head the list
		// before the home events; later pages fetch only the anonymous home call.
		if (page == 0) {
			doLoadEventsForArtists(configuration.getRegisteredArtistsIds(), resultEvents);
			doLoadEventsForVenues(configuration.getRegisteredVenuesIds(), resultEvents);
		}

		TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
		NetworkManager.INSTANCE.addTickAndLiveAnonymousCustomHomeEventsCall(request, configuration, userLocation, page);

		try {
			Response<TickLiveResponse> response = NetworkManager.INSTANCE.executeTickAndLiveRequestOnCurrentThread(request);

			if (response.isSuccessful()) {
				addEventsFromTickLiveResponse(response, resultEvents);
				// The save is posted before the callback, and both go to the main looper in that
				// order, so the callback runs after the save.
				saveEventsToRealm(realm, page, resultEvents);
				notifyResult(callbackReference, RESULT_SUCCESS);
			} else {
				// Events already gathered from artist and venue searches are still saved when the
				// home call fails.
				saveEventsToRealm(realm, page, resultEvents);
				notifyResult(callbackReference, RESULT_FAILURE);
			}
		} catch (IOException e) {
			saveEventsToRealm(realm, page, resultEvents);
			notifyResult(callbackReference, RESULT_FAILURE);
		}
	}

	private void addEventsFromTickLiveResponse(Response<TickLiveResponse> response, List<RealmEvent> resultEvents) {
		// A successful answer may come without a body: no events are added then.
		if (response.body() == null) {
			return;
		}
		// Every successful call is read as a search result; failed calls are skipped silently.
		for (TickLiveCallResponse callResponse : response.body().getResponses()) {
			if (callResponse.isSuccess()) {
				SearchMethodResponse result = callResponse.getResult();

				addAllEvents(result.getEventList(), resultEvents);
			}
		}
	}

	private void saveEventsToRealm(final Realm realm, final int page, final List<RealmEvent> result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The last argument is false for page 0 and true for any later page, e.g. true for
				// page 2.
				RealmGuardian.saveCustomHomeEvents(realm, result, page > 0);
			}
		});
	}

	private void doLoadEventsForArtists(List<String> registeredArtistsIds, List<RealmEvent> resultEvents) {
		for (String artistId : registeredArtistsIds) {
			doLoadEventsForArtist(resultEvents, artistId);
		}
	}

	/**
	 * Pages through searches by artist code from page 0 until handleResponse returns false, so
	 * with the current handleResponse it sends a single request.
	 */
	private void doLoadEventsForArtist(List<RealmEvent> resultEvents, String artistId) {
		boolean goOn = true;
		int currentPage = 0;
		while (goOn) {
			SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
			searchMethodParameters.setArtistCode(artistId);
			searchMethodParameters.setPage(currentPage);

			goOn = handleResponse(resultEvents, searchMethodParameters);
			currentPage++;
		}
	}

	private void doLoadEventsForVenues(List<String> registeredVenuesIds, List<RealmEvent> resultEvents) {
		for (String venueId : registeredVenuesIds) {
			doLoadEventsForVenue(resultEvents, venueId);
		}
	}

	private void doLoadEventsForVenue(List<RealmEvent> resultEvents, String venueId) {
		boolean goOn = true;
		int currentPage = 0;
		while (goOn) {
			SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
			searchMethodParameters.setVenueCode(venueId);
			searchMethodParameters.setPage(currentPage);

			goOn = handleResponse(resultEvents, searchMethodParameters);
			currentPage++;
		}
	}

	private boolean handleResponse(List<RealmEvent> resultEvents, SearchMethodParameters searchMethodParameters) {
		// Paging stops after the first page: one search for the given parameters, then false.
		TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
		NetworkManager.INSTANCE.addTickAndLiveSearchMethodCall(request, searchMethodParameters);
		try {
			Response<TickLiveResponse> response = NetworkManager.INSTANCE.executeTickAndLiveRequestOnCurrentThread(request);
			if (response.isSuccessful()) {
				addEventsFromTickLiveResponse(response, resultEvents);
			}
		} catch (IOException e) {
			// A failed search only logs, so events from the other artists and venues are still
			// collected.
			Log.w(TAG, "handleResponse: search failed", e);
		}
		return false;
	}

	private void addAllEvents(List<RealmEvent> eventsToAdd, List<RealmEvent> resultEvents) {
		for (RealmEvent event : eventsToAdd) {
			addEvent(event, resultEvents);
		}
	}

	/**
	 * A linear scan by id keeps the first copy of an event. Adding n events costs up to n(n-1)/2
	 * comparisons, e.g. 100 events take up to 4950 checks.
	 */
	private void addEvent(RealmEvent event, List<RealmEvent> resultEvents) {
		for (RealmEvent realmEvent : resultEvents) {
			if (realmEvent.getId().equals(event.getId())) { // already in the list, don't add
				Log.d(TAG, "addEvent: duplicate event " + realmEvent.getName());
				return;
			}
		}

		Log.d(TAG, "addEvent: qdded event " + event.getName());
		resultEvents.add(event);
	}

	private void notifyResult(final WeakReference<ITaskCallback<TickLiveResponse>> callbackReference, final int result) {
		// If the callback has already been collected, nothing is reported. Once resolved here, it
		// is held strongly until the posted runnable runs.
		final ITaskCallback<TickLiveResponse> callback = callbackReference.get();
		if (callback != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (result) {
						case RESULT_SUCCESS:
							// Both success and failure hand the callback null instead of a
							// response.
							callback.onSuccess(null);
							break;
						case RESULT_AUTH_FAILURE:
							callback.onAuthenticationError();
							break;
						case RESULT_FAILURE:
							callback.onFailure(null);
							break;
						default:
							throw new UnsupportedOperationException();
					}
				}
			});
		}
	}

	private void runOnUiThread(Runnable runnable) {
		// A Handler on the main looper runs posted runnables on the main thread in posting order.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

}
