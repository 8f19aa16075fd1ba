/*
 * Retrofit declaration of the geocoding address call, with the API key and location as query
 * parameters and at most five results.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.MapQuestGeocodedLocation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMapQuestService {

	@GET("/geocoding/v1/address?maxResults=5")
	Call<MapQuestGeocodedLocation> geocoding(@Query("key") String mapquestApiKey, @Query("location") String location);

}
