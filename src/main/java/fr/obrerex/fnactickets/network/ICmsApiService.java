/*
 * Retrofit declarations for the CMS JSON API. Each endpoint takes a client identifier in its path,
 * normally one of the two client constants, and returns a list of search results, filters,
 * keywords, interstitials, countdown events or banners.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.SearchKeyword;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmFilter;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICmsApiService {

	String CLIENT = "client";
	String CLIENT_FNAC = "accessFNAC";
	String CLIENT_FRANCEBILLET = "accessFB";

	@Deprecated
	@POST("/api/event_search/{client}")
	Call<List<TickLiveSearchResponse>> searchEvents(@Path(CLIENT) String client, @Body SearchMethodParameters parameters);

	/**
	 * Unlike the others, this path has no leading slash, so Retrofit resolves it against the base
	 * URL's path rather than the host root.
	 */
	@GET("api/filters/{client}")
	Call<List<RealmFilter>> getFilters(@Path(CLIENT) String client);

	@GET("/api/searches/{client}")
	Call<List<SearchKeyword>> getSearchKeywords(@Path(CLIENT) String client);

	@GET("/api/interstitials/{client}")
	Call<List<RealmInterstitial>> getInterstitials(@Path(CLIENT) String client);

	@GET("/api/countdowns/{client}")
	Call<List<RealmEvent>> getCountdowns(@Path(CLIENT) String client);

	/**
	 * Banners are narrowed by a zip code query parameter.
	 */
	@GET("/api/banners/{client}")
	Call<List<RealmInterstitial>> getBanners(@Path(CLIENT) String client, @Query("zipCode") String zipCode);

}
