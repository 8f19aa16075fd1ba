/*
 * Geocodes a place name or a coordinate pair through a Retrofit client for the MapQuest geocoding
 * endpoint. It reports one city and region label, with its coordinates, to a callback. The
 * coordinate overload formats the location as text and goes through the same path. Results arrive
 * asynchronously through Retrofit's enqueue.
 */
package fr.obrerex.fnactickets.network;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.MapQuestGeocodedLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Geocoding {

	/**
	 * Timeouts are in seconds.
	 */
	private static final int HTTP_CONNECT_TIMEOUT = 60;
	private static final int HTTP_READ_TIMEOUT = 60;
	private static final String MAPQUEST_LOCATION_COUNTRY_FR = "FR";
	private String mApiKey;
	private IMapQuestService mMapQuestService;

	public Geocoding(@NonNull String apiKey) {
		mApiKey = apiKey;

		// The base address can be replaced through a system property; lenient Gson accepts
		// slightly malformed JSON.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("fnactickets.mapquest.url", "https://www.mapquestapi.com"))
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
						.setLenient()
						.create()))
				.client(new OkHttpClient.Builder()
						.readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
						.connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
						.build())
				.build();

		mMapQuestService = retrofit.create(IMapQuestService.class);
	}

	public void geocoding(@NonNull String location, @NonNull final Callback callback) {
		mMapQuestService.geocoding(mApiKey, location).enqueue(new retrofit2.Callback<MapQuestGeocodedLocation>() {
			@Override
			public void onResponse(@NonNull Call<MapQuestGeocodedLocation> call, @NonNull Response<MapQuestGeocodedLocation> response) {
				MapQuestGeocodedLocation body = response.body();
				// Only the first result block is used, and a non-zero info status code counts as
				// failure even on HTTP success.
				if (body != null && body.info.statuscode == 0 && !body.results.isEmpty() && !body.results.get(0).locations.isEmpty()) {
					List<MapQuestGeocodedLocation.Result.Location> locations = new ArrayList<>(body.results.get(0).locations);

					MapQuestGeocodedLocation.Result.Location location = null;
					// With several candidates, the first whose country contains the country
					// constant wins, otherwise the first candidate; for countries US then FR, the
					// second is picked.
					if (locations.size() > 1) {
						for (MapQuestGeocodedLocation.Result.Location singleLoc : locations) {
							if (singleLoc.country != null && singleLoc.country.contains(MAPQUEST_LOCATION_COUNTRY_FR)) {
								location = singleLoc;
								break;
							}
						}
						if (location == null) {
							location = locations.get(0);
						}
					} else {
						location = body.results.get(0).locations.get(0);
					}

					// The label joins city and region with a comma, formatted with the default
					// locale.
					callback.onSuccess(String.format(Locale.getDefault(), "%s, %s", location.city, location.region), location.latLng);
				} else {
					// No body (an HTTP error status), an error status code or no location found.
					callback.onFailure(new IllegalStateException("No geocoding result (HTTP " + response.code() + ")"));
				}
			}

			@Override
			public void onFailure(@NonNull Call<MapQuestGeocodedLocation> call, @NonNull Throwable t) {
				t.printStackTrace();
				callback.onFailure(t);
			}
		});
	}

	public void geocoding(@NonNull Location location, @NonNull Callback callback) {
		// Locale.US keeps a dot decimal separator, so the comma only separates latitude from
		// longitude; 48.85 and 2.35 become 48.850000,2.350000.
		geocoding(String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude()), callback);
	}

	public interface Callback {
		void onSuccess(String location, MapQuestGeocodedLocation.Result.Location.LatLng latLng);
		void onFailure(Throwable t);
	}

}
