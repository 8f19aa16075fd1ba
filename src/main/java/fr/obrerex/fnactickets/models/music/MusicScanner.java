/*
 * Coordinates a scan. scanMusic stores the caller's list and starts the source, registering itself
 * only as a weak listener. When the source reports back, new names are merged into that same list
 * in lowercase, and the whole list is sent as one TickLive playlist call. The answer goes through
 * MusicScannerPlaylistCallBack to the listener registered by addListener. scanMusic must run
 * before the source finishes, or mAllArtists is still null. The listener must be added before the
 * source finishes, because the callback captures mListener when it is created.
 */
package fr.obrerex.fnactickets.models.music;

import fr.obrerex.fnactickets.interfaces.scanner.IMusicScannerSource;
import fr.obrerex.fnactickets.interfaces.scanner.IMusicScannerSourceListener;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicScanner implements IMusicScannerSourceListener {
    private IMusicScannerSource mSource;
    private List<String> mAllArtists;
    private WeakReference<IMusicScannerListener> mListener;
    private final Realm mRealm;

    public MusicScanner(IMusicScannerSource source, Realm realm) {
        mRealm = realm;
        mSource = source;
    }


    @Override
    public void onScanSourceFinished(List<String> source) {
        addArtistsIfNecessary(source);
        callPlaylistWebService();
    }

    private void addArtistsIfNecessary(List<String> source) {
        for(String artist : source) {
            // Skips null names and names already present in their original or lowercase form. For
            // example, with the list ["muse"], "Muse" is skipped because "muse" is found, while
            // "Adele" is added as "adele".
            if (artist != null && !mAllArtists.contains(artist) && !mAllArtists.contains(artist.toLowerCase())) {
                mAllArtists.add(artist.toLowerCase());
            }
        }
    }

    public void scanMusic(List<String> allArtists) {
        // The caller's list itself is kept and later modified, not a copy, so the caller sees the
        // merged artists.
        mAllArtists = allArtists;

        mSource.scanMusic(new WeakReference<IMusicScannerSourceListener>(this));
    }

    public void addListener(IMusicScannerListener listener) {
        mListener = new WeakReference<>(listener);
    }

    private void callPlaylistWebService() {
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        NetworkManager.INSTANCE.addTickAndLivePlaylistCall(tickLiveRequest, mAllArtists);
        // If addListener was never called, the callback gets a null reference and reports nothing.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest , mRealm, new MusicScannerPlaylistCallBack(mListener));
    }
}
