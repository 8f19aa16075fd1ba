/*
 * Retrofit declarations for one search endpoint reached with two body types, the JSON-RPC batch
 * format and a dedicated search request, each sent with gzip and JSON headers.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ws.WSSearchRequest;
import fr.obrerex.fnactickets.models.network.ws.WSSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IWSService {

	@POST("/search")
	@Headers({
			"Accept-Encoding: gzip, deflate",
			"Content-Encoding: gzip",
			"Content-Type: application/json"
	})
	Call<TickLiveResponse> callMethods(@Body TickLiveRequest tickLiveRequest);

	/**
	 * Same path and headers as callMethods; only the request and response types differ.
	 */
	@POST("/search")
	@Headers({
			"Accept-Encoding: gzip, deflate",
			"Content-Encoding: gzip",
			"Content-Type: application/json"
	})
	Call<WSSearchResponse> searchEvents(@Body WSSearchRequest wsSearchRequest);

}
