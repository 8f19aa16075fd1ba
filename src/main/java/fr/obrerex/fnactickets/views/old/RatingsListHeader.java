/*
 * Header placed above a list of ratings for one event. init() inflates the layout into this view
 * and binds the fields. bind() stores the listener and fills the event name, venue, image, count
 * label and a read-only rating bar. A tap on the rate button is routed through onRateEventClick to
 * the stored listener, so a tap before bind does nothing.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IWriteRatingListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

public class RatingsListHeader extends FrameLayout {

    @BindView(R.id.eventImage)
    GlideImageView mEventImage;
    @BindView(R.id.eventName)
    TextView mEventName;
    @BindView(R.id.eventPlace)
    TextView mEventPlace;
    @BindView(R.id.ratingsCount)
    TextView mRatingsCount;
    @BindView(R.id.ratingBar)
    RatingView mRatingBar;

    /**
     * Set only by bind(); it stays null until then, and onRateEventClick checks for that.
     */
    private IWriteRatingListener mRatingListener;

    public RatingsListHeader(@NonNull Context context) {
        super(context);
        init();
    }

    public RatingsListHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingsListHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.header_ratings_list, this);

        ButterKnife.bind(this, root);

    }

    public void bind(@NonNull IWriteRatingListener listener, RealmEvent relatedEvent, int ratingsCount) {

        mRatingListener = listener;

        // The name is parsed as HTML, so markup and entities are rendered rather than shown raw;
        // "&amp;" appears as "&".
        mEventName.setText(Html.fromHtml(relatedEvent.getName()));
        mEventPlace.setText(relatedEvent.getVenue());
        mEventImage.loadImage(relatedEvent.getImageUrl(), ImageView.ScaleType.FIT_END, R.drawable.fnac_placeholder, ImageView.ScaleType.FIT_END);
        // Above 25, a fixed label replaces the number. 26 gives the fixed string, while 25 is
        // formatted into the count string as 25.
        if (ratingsCount > 25) {
            mRatingsCount.setText(R.string.review_ratings_max_count);
        } else {
            mRatingsCount.setText(getContext().getString(R.string.review_ratings_count, ratingsCount));
        }
        // The bar only displays the event's rating; the user cannot drag it.
        mRatingBar.setIsIndicator(true);
        // The rating is stored as text and parsed, so "4.5" becomes 4.5f. Text that is not a
        // number throws NumberFormatException. With null, the bar keeps whatever value it already
        // had.
        if (relatedEvent.getRating() != null) {
            mRatingBar.setRating(Float.parseFloat(relatedEvent.getRating()));
        }
    }

    /**
     * Wired to the button by the binding class rather than by a listener set in this class.
     */
    @OnClick(R.id.rateEventButton)
    void onRateEventClick() {

        if (mRatingListener != null) {
            mRatingListener.onRateEventClick();
        }
    }
}
