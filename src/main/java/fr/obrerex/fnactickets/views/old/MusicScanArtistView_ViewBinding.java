/*
 * Connects the fields of MusicScanArtistView to views found by id, and later detaches them. The
 * constructor looks up each required view under a source view and assigns it to the target's
 * fields. unbind() clears the target reference and the fields, and it may run only once.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class MusicScanArtistView_ViewBinding implements Unbinder {
    private MusicScanArtistView target;

    @UiThread
    public MusicScanArtistView_ViewBinding(MusicScanArtistView target) {
        // With no separate source, the target view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public MusicScanArtistView_ViewBinding(MusicScanArtistView target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is absent or the view
        // has another type.
        target.mArtistNameView = Utils.findRequiredViewAsType(source, R.id.music_scan_artist_name, "field 'mArtistNameView'", TextView.class);
        target.mArtistImageView = Utils.findRequiredViewAsType(source, R.id.music_scan_artist_image, "field 'mArtistImageView'", GlideImageView.class);
        target.mArtistSubscriptionSwitch = Utils.findRequiredViewAsType(source, R.id.music_scan_switch, "field 'mArtistSubscriptionSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicScanArtistView target = this.target;
        // A second unbind call fails here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArtistNameView = null;
        target.mArtistImageView = null;
        target.mArtistSubscriptionSwitch = null;
    }
}
