/*
 * Retrofit declarations for listing the current user's playlists and the tracks of one playlist,
 * given its owner id and playlist id.
 */
package fr.obrerex.fnactickets.network;

import fr.obrerex.fnactickets.models.music.spotify.SpotifyPlaylistsResponse;
import fr.obrerex.fnactickets.models.music.spotify.SpotifyTracksResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ISpotifyApiService {

	@GET("me/playlists")
	Call<SpotifyPlaylistsResponse> getPlaylists();

	@GET("users/{user_id}/playlists/{playlist_id}/tracks/")
	Call<SpotifyTracksResponse> getPlaylistTracks(@Path("user_id") String userId, @Path("playlist_id") String playlistId);

}
