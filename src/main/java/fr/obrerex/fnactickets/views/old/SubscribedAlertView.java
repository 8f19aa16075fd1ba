/*
 * Displays one subscribed alert as an image with a title and a description. The constructors chain
 * into init(), which inflates the layout into this view and binds the three protected fields.
 * bind() then copies the alert's image URL, title and description into them. The fields are
 * protected rather than package-private, so subclasses can reach them.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.alert.DisplayableSubscribedAlert;

/**
 * View used to display a {@link fr.obrerex.fnactickets.interfaces.alert.DisplayableSubscribedAlert}.
 */
public class SubscribedAlertView extends FrameLayout {

    @BindView(R.id.notification_image)
    protected GlideImageView mImage;
    @BindView(R.id.notification_title)
    protected TextView mTitle;
    @BindView(R.id.notification_description)
    protected TextView mDescription;

    public SubscribedAlertView(@NonNull Context context) {
        this(context, null);
    }

    public SubscribedAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init() runs once for each instance.
     */
    public SubscribedAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.view_alert_subscribed, this);

        ButterKnife.bind(this, root);
    }

    public void bind(@NonNull DisplayableSubscribedAlert alert) {
        // The alert's URL is loaded with a placeholder drawable and two scale types; the loading
        // itself is left to GlideImageView.
        mImage.loadImage(alert.getImageUrl(), ImageView.ScaleType.CENTER_CROP,
                R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
        // Every call overwrites the title and description, so a reused view keeps no text from an
        // earlier alert.
        mTitle.setText(alert.getTitle());
        mDescription.setText(alert.getDescription());
    }
}
