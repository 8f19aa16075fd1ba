package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

/**
 * Binds RatingsListHeader's fields to views found by id and wires the rate button's click to
 * target.onRateEventClick(). The button reference is kept so that unbind() can remove the click
 * listener as well as clear the fields. unbind() is allowed once only.
 */
public class RatingsListHeader_ViewBinding implements Unbinder {
    private RatingsListHeader target;

    /**
     * Held only so that unbind can detach the click listener installed in the constructor.
     */
    private View rateEventButton;

    @UiThread
    public RatingsListHeader_ViewBinding(RatingsListHeader target) {
        // The header view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public RatingsListHeader_ViewBinding(final RatingsListHeader target, View source) {
        this.target = target;

        target.mEventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'mEventImage'", GlideImageView.class);
        target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
        target.mEventPlace = Utils.findRequiredViewAsType(source, R.id.eventPlace, "field 'mEventPlace'", TextView.class);
        target.mRatingsCount = Utils.findRequiredViewAsType(source, R.id.ratingsCount, "field 'mRatingsCount'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingView.class);

        // The button is looked up as a plain View, since only its click matters. The text names
        // the method in the error raised if the id is missing.
        rateEventButton = Utils.findRequiredView(source, R.id.rateEventButton, "method 'onRateEventClick'");
        // ButterKnife's debouncing listener ignores a rapid repeat click, so one quick double tap
        // does not call onRateEventClick twice.
        rateEventButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateEventClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingsListHeader target = this.target;
        // Fails on a second call because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEventImage = null;
        target.mEventName = null;
        target.mEventPlace = null;
        target.mRatingsCount = null;
        target.mRatingBar = null;

        // Removing the anonymous listener also releases its captured reference to the header.
        rateEventButton.setOnClickListener(null);
        rateEventButton = null;
    }
}
