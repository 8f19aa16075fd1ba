/*
 * Retrofit declarations for the JSON-RPC endpoint: callMethods posts a batch of method calls, and
 * downloadTicket fetches a ticket file as a raw body using a session cookie.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ITickAndLiveService {

	@POST("/servlets/api/tickandlive/jsonrpc")
	@Headers({
			"Accept-Encoding: gzip, deflate",
			"Content-Encoding: gzip",
			"Content-Type: application/json"
	})
	Call<TickLiveResponse> callMethods(@Body TickLiveRequest tickLiveRequest);

	/**
	 * The result is a raw ResponseBody, so the ticket bytes are read unparsed and the body must be
	 * closed after reading.
	 */
	@GET("/servlets/api/tickandlive/jsonrpc/ticket/1.0/")
	@Headers({
			"Cache-Control:max-age=5"
	})
	Call<ResponseBody> downloadTicket(@Header("Cookie") String cookie, @Query("referenceTransaction") String referenceTransaction, @Query("numeroFiscal") String numeroFiscal, @Query("format") String format);
}
