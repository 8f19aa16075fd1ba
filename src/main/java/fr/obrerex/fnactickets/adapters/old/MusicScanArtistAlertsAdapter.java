/*
 * Lists scanned artists, each with a switch for its alert subscription and an optional image. On
 * every bind the image URL is requested from a weakly held listener. The switch listener writes
 * the new checked state for that artist code through RealmGuardian, using the Realm given to the
 * constructor. The list and the Realm are kept as passed.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;
import fr.obrerex.fnactickets.views.old.MusicScanArtistView;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicScanArtistAlertsAdapter extends RecyclerView.Adapter<MusicScanArtistAlertsAdapter.ViewHolder> {

    /**
     * Weak so the adapter does not keep the image provider alive; once it has been collected, rows
     * get no image URL.
     */
    private final WeakReference<AskArtistImageListener> mAskArtistImageListenerWeakReference;
    private List<RealmScannedArtist> mScannedArtists;
    /**
     * Used for every subscription write, so it must stay open while rows can be toggled.
     */
    private Realm mRealm;

    /**
     * Constructor.
     *
     * @param scannedArtists                       data
     * @param askArtistImageListenerWeakReference  listener to ask for an image
     * @param realm                                realm
     */
    public MusicScanArtistAlertsAdapter(List<RealmScannedArtist> scannedArtists,
            WeakReference<AskArtistImageListener> askArtistImageListenerWeakReference, Realm realm) {
        mScannedArtists = scannedArtists;
        mAskArtistImageListenerWeakReference = askArtistImageListenerWeakReference;
        mRealm = realm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MusicScanArtistView view = new MusicScanArtistView(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RealmScannedArtist scannedArtistAlert = mScannedArtists.get(position);
        // Captured as final so the switch listener updates the artist shown at this bind, even
        // after the view is recycled and rebound.
        final String artistCode = scannedArtistAlert.getArtistCode();
        holder.bind(scannedArtistAlert,
                getMediaUrls(artistCode),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        RealmGuardian.updateScannedMusicSubscription(mRealm, artistCode, isChecked);
                    }
                });
    }

    /**
     * Asked again on each bind with no caching; returns null when the listener is gone or knows no
     * image.
     */
    @Nullable
    private String getMediaUrls(String artistCode) {
        AskArtistImageListener listener = mAskArtistImageListenerWeakReference.get();
        if (listener != null) {
            return listener.needImageOfArtist(artistCode);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mScannedArtists.size();
    }

    /**
     * Casts itemView to MusicScanArtistView, the only view this adapter creates.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(RealmScannedArtist scannedArtistAlert, String mediaUrls,
                CompoundButton.OnCheckedChangeListener listener) {
            ((MusicScanArtistView) itemView).bind(scannedArtistAlert, mediaUrls, listener);
        }
    }

    public interface AskArtistImageListener {

        /**
         * Asks for the image url of an artist.
         *
         * @param artistCode  The artist code.
         * @return the image url, or null if unknown.
         */
        String needImageOfArtist(String artistCode);

    }
}
