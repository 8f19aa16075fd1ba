/*
 * A search-result row for an alert, showing an image, a name, an optional subtitle and a check
 * mark. Construction inflates the row layout and binds its four child views. bind fills them from
 * an IFoundAlert and branches on whether the alert is a venue. setChecked changes the check box's
 * state and visibility on its own, apart from bind.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;

public class AlertSearchView extends FrameLayout {
    public AlertSearchView(Context context) {
        this(context, null);
    }

    public AlertSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.alert_image) GlideImageView mAlertImage;
    @BindView(R.id.alert_name) TextView mAlertName;
    @BindView(R.id.alert_subname) TextView mAlertSubname;
    @BindView(R.id.alert_checked) CheckBox mChecked;

    private void init() {
        View contentView = inflate(getContext(), R.layout.view_alert_found, this);
        ButterKnife.bind(this, contentView);
    }

    public void bind(IFoundAlert foundAlert) {
        mAlertName.setText(foundAlert.getName());
        // A venue name gets one line because a location subtitle follows it. Other alerts get two
        // lines and no subtitle.
        mAlertName.setMaxLines(foundAlert.isVenue() ? 1 : 2);
        if (foundAlert.isVenue()) {
            // The venue placeholder is used here. The loaded image is center-cropped, while the
            // placeholder is centered inside.
            mAlertImage.loadImage(foundAlert.getImageUrl(), ImageView.ScaleType.CENTER_CROP, R.drawable.venue_placeholder, ImageView.ScaleType.CENTER_INSIDE);

            mAlertSubname.setVisibility(VISIBLE);
            mAlertSubname.setText(foundAlert.getLocation());
        } else {
            mAlertImage.loadImage(foundAlert.getImageUrl(), ImageView.ScaleType.CENTER_CROP, R.drawable.artist_placeholder, ImageView.ScaleType.CENTER_INSIDE);

            // Each branch sets the subtitle visibility itself. A row bound first to a venue and
            // then to another alert therefore hides the old location, and GONE gives the freed
            // space to the name.
            mAlertSubname.setVisibility(GONE);
        }
    }

    public void setChecked(boolean checked) {
        mChecked.setChecked(checked);
        if (checked) {
            mChecked.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the check box's space in the layout, so the row does not shift when
            // the check mark toggles.
            mChecked.setVisibility(INVISIBLE);
        }
    }
}
