/*
 * Shows one scanned artist as a row: the full name, an image and a switch for the artist's
 * subscription. Each constructor leads to init(), which inflates the layout into this FrameLayout
 * and lets ButterKnife fill the three view fields. The caller then calls bind(), which writes the
 * artist's data into those views and only then attaches the caller's listener to the switch.
 * Because of that order, only a user toggle reaches the listener.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;

/**
 * View showing the artist with its image and a {@link SwitchCompat} to subscribe or not to receive notification for this artist
 */
public class MusicScanArtistView extends FrameLayout {

    @BindView(R.id.music_scan_artist_name)
    TextView mArtistNameView;

    @BindView(R.id.music_scan_artist_image)
    GlideImageView mArtistImageView;

    @BindView(R.id.music_scan_switch)
    SwitchCompat mArtistSubscriptionSwitch;

    public MusicScanArtistView(@NonNull Context context) {
        this(context, null);
    }

    public MusicScanArtistView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init() runs exactly once whichever
     * constructor the framework or code uses.
     */
    public MusicScanArtistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the layout's children directly to this view; the
        // returned root is this view itself.
        View root = View.inflate(getContext(), R.layout.view_music_scan_artist, this);

        ButterKnife.bind(this, root);

    }

    public void bind(@NonNull RealmScannedArtist scannedArtist, @NonNull String imageUrl, CompoundButton.OnCheckedChangeListener subscriptionListener) {
        // The old listener is removed before setChecked below. Without this, restoring the stored
        // state would fire whatever listener an earlier bind left, for example one from a recycled
        // row.
        mArtistSubscriptionSwitch.setOnCheckedChangeListener(null);

        // First and last name joined by one space, e.g. "John" and "Smith" give "John Smith"; a
        // null part is printed as "null" by String.format.
        String artistName = String.format("%1$s %2$s", scannedArtist.getFirstName(), scannedArtist.getLastName());
        mArtistNameView.setText(artistName);
        mArtistSubscriptionSwitch.setChecked(scannedArtist.isSubscribed());

        mArtistImageView.loadImage(imageUrl, ImageView.ScaleType.FIT_CENTER, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
        // Attached last, so the programmatic setChecked above does not reach this listener.
        mArtistSubscriptionSwitch.setOnCheckedChangeListener(subscriptionListener);
    }
}
