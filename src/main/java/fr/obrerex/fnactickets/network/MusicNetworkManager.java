package fr.obrerex.fnactickets.network;

import android.support.annotation.NonNull;
import android.util.Log;

import fr.obrerex.fnactickets.interfaces.scanner.IArtistsCallback;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.music.ArtistsSource;
import fr.obrerex.fnactickets.models.music.spotify.SpotifyPlaylistsResponse;
import fr.obrerex.fnactickets.models.music.spotify.SpotifyTracksResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Reads the artists of the user's music services (Spotify Web API), with the token the Spotify
 * login stored in {@link DataContainer}.
 */
public enum MusicNetworkManager {

    INSTANCE;

    private static final String TAG = MusicNetworkManager.class.getName();

    /**
     * Must end with a slash: the service paths are relative.
     */
    private static final String SPOTIFY_API_URL = "https://api.spotify.com/v1/";

    // 1 minute
    private static final int HTTP_TIMEOUT = 60;

    private final ISpotifyApiService mSpotifyService;

    private final ISpotifyPagingService mSpotifyPagingService;

    /**
     * The "next" links of Spotify pages are absolute URLs, which ISpotifyApiService has no method
     * for.
     */
    interface ISpotifyPagingService {

        @GET
        Call<SpotifyPlaylistsResponse> getPlaylistsPage(@Url String url);

        @GET
        Call<SpotifyTracksResponse> getPlaylistTracksPage(@Url String url);
    }

    MusicNetworkManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                // The token is read at each request: the login stores it just before the scan.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + DataContainer.INSTANCE.getSpotifyToken())
                        .build()))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("fnactickets.spotify.url", SPOTIFY_API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        mSpotifyService = retrofit.create(ISpotifyApiService.class);
        mSpotifyPagingService = retrofit.create(ISpotifyPagingService.class);
    }

    /**
     * Pages through the user's playlists and their tracks. Each page of tracks reports the artist
     * names not reported yet through {@link IArtistsCallback#onReceivedArtists(List)}. When every
     * request has ended, a failure (the first one) is reported through
     * {@link IArtistsCallback#onFailure(Throwable)}, then
     * {@link IArtistsCallback#onGetArtistsFinished(ArtistsSource)} is called in every case. Nothing
     * is reported, and no further page is asked for, once the callback has been collected.
     */
    public void getSpotifyArtists(WeakReference<IArtistsCallback> callback) {
        new SpotifyArtistsScan(callback).start();
    }

    /**
     * State of one scan: the requests still running and the names reported so far.
     */
    private final class SpotifyArtistsScan {

        private final WeakReference<IArtistsCallback> mCallback;

        private final Set<String> mReportedArtists = new HashSet<>();

        private int mPendingCalls;

        private Throwable mFailure;

        private boolean mStopped;

        SpotifyArtistsScan(WeakReference<IArtistsCallback> callback) {
            mCallback = callback;
        }

        synchronized void start() {
            enqueue(mSpotifyService.getPlaylists(), this::onPlaylists);
        }

        private void onPlaylists(SpotifyPlaylistsResponse page) {
            if (page.getItems() != null) {
                for (SpotifyPlaylistsResponse.Playlist playlist : page.getItems()) {
                    if (playlist == null || playlist.getId() == null || playlist.getOwner() == null) {
                        continue;
                    }
                    enqueue(mSpotifyService.getPlaylistTracks(playlist.getOwner().getId(), playlist.getId()),
                            this::onTracks);
                }
            }
            if (page.getNext() != null) {
                enqueue(mSpotifyPagingService.getPlaylistsPage(page.getNext()), this::onPlaylists);
            }
        }

        private void onTracks(SpotifyTracksResponse page) {
            List<String> newArtists = new ArrayList<>();
            if (page.getItems() != null) {
                for (SpotifyTracksResponse.Item item : page.getItems()) {
                    if (item == null || item.getTrack() == null || item.getTrack().getArtists() == null) {
                        continue;
                    }
                    for (SpotifyTracksResponse.Artist artist : item.getTrack().getArtists()) {
                        String name = artist == null ? null : artist.getName();
                        if (name != null && !name.trim().isEmpty() && mReportedArtists.add(name)) {
                            newArtists.add(name);
                        }
                    }
                }
            }
            IArtistsCallback callback = mCallback.get();
            if (callback != null && !newArtists.isEmpty()) {
                callback.onReceivedArtists(newArtists);
            }
            if (page.getNext() != null) {
                enqueue(mSpotifyPagingService.getPlaylistTracksPage(page.getNext()), this::onTracks);
            }
        }

        private <T> void enqueue(Call<T> call, PageHandler<T> handler) {
            mPendingCalls++;
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                    synchronized (SpotifyArtistsScan.this) {
                        if (isListening()) {
                            if (!response.isSuccessful()) {
                                onCallFailed(new RuntimeException("Spotify request unsuccessful: " + response.code()));
                            } else if (response.body() != null) {
                                handler.onPage(response.body());
                            }
                        }
                        onCallEnded();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                    synchronized (SpotifyArtistsScan.this) {
                        onCallFailed(t);
                        onCallEnded();
                    }
                }
            });
        }

        /**
         * False once the callback is gone: the replies still running are then dropped.
         */
        private boolean isListening() {
            if (!mStopped && mCallback.get() == null) {
                mStopped = true;
            }
            return !mStopped;
        }

        private void onCallFailed(Throwable t) {
            Log.w(TAG, "Spotify request failed", t);
            if (mFailure == null) {
                mFailure = t;
            }
        }

        private void onCallEnded() {
            mPendingCalls--;
            if (mPendingCalls > 0 || mStopped) {
                return;
            }
            mStopped = true;
            IArtistsCallback callback = mCallback.get();
            if (callback == null) {
                return;
            }
            if (mFailure != null) {
                callback.onFailure(mFailure);
            }
            callback.onGetArtistsFinished(ArtistsSource.SPOTIFY);
        }
    }

    private interface PageHandler<T> {
        void onPage(T page);
    }
}
