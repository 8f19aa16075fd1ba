package fr.obrerex.fnactickets.models.network.ticklive;

import android.util.Log;

import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmArtist;

import io.realm.Realm;

/**
 * Saves the artist answered by an ARTIST_DETAILS call under the code it was asked for (the reply
 * carries no code). Whoever listens to the realm then sees the artist and its picture.
 */
public class ArtistDetailsCallback implements ITaskCallback<TickLiveResponse> {

    private static final String TAG = ArtistDetailsCallback.class.getName();

    private final String mArtistCode;

    private final Realm mRealm;

    public ArtistDetailsCallback(String artistCode, Realm realm) {
        mArtistCode = artistCode;
        mRealm = realm;
    }

    @Override
    public void onSuccess(TickLiveResponse result) {
        TickLiveCallResponse callResponse = result == null ? null : result.getResponse();
        RealmArtist artist = callResponse == null ? null : callResponse.getResult();
        if (artist == null) {
            Log.w(TAG, "No details for artist " + mArtistCode
                    + (callResponse == null ? "" : ": " + callResponse.getErrorMessage()));
            return;
        }
        if (mRealm == null) {
            return;
        }

        artist.setArtistCode(mArtistCode);
        RealmGuardian.saveArtist(mRealm, artist);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w(TAG, "Artist details request failed for " + mArtistCode, t);
    }

    @Override
    public void onAuthenticationError() {
        Log.w(TAG, "Artist details request refused for " + mArtistCode);
    }
}
