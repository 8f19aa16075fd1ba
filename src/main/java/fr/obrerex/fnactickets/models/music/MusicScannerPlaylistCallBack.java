/*
 * Turns the playlist response into a single listener call. A null or empty result gives
 * onFoundNothing, any other result gives onFoundArtists, and a failure gives onError. An
 * authentication error produces no call at all. The listener is held weakly, so once it has been
 * collected, the outcome is dropped.
 */
package fr.obrerex.fnactickets.models.music;

import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicScannerPlaylistCallBack implements ITaskCallback<TickLiveResponse> {
    private final WeakReference<IMusicScannerListener> mListener;

    /**
     * Package-private; MusicScanner creates one for each playlist request, passing the listener
     * reference current at that moment.
     */
    MusicScannerPlaylistCallBack(WeakReference<IMusicScannerListener> listener) {
        mListener = listener;
    }

    @Override
    public void onSuccess(TickLiveResponse response) {
        // Only whether the result list is empty matters here; its entries are not read.
        List scannedArtists = response.getResponse().getResult();

        if(scannedArtists == null || scannedArtists.isEmpty()) {
            stopScanningWithNoResult();
        }
        else {
            stopScanningWithFoundArtists();
        }
    }

    @Override
    public void onAuthenticationError() {
    }

    @Override
    public void onFailure(Throwable t) {
        stopScanningWithError();
    }

    private void stopScanningWithNoResult() {
        if(mListener != null) {
            IMusicScannerListener listener = mListener.get();
            if (listener != null) {
                listener.onFoundNothing();
            }
        }
    }

    private void stopScanningWithError() {
        if(mListener != null) {
            IMusicScannerListener listener = mListener.get();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void stopScanningWithFoundArtists() {
        if(mListener != null) {
            IMusicScannerListener listener = mListener.get();
            if (listener != null) {
                listener.onFoundArtists();
            }
        }
    }
}
