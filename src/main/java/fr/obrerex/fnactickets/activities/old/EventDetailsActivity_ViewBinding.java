/*
 * Wires an EventDetailsActivity to its views. The constructor looks up each required view under a
 * source view, stores it in the activity's fields, and attaches click listeners that forward taps
 * to the activity's handler methods. Each view that gets a listener is also kept in one of this
 * object's own fields so that unbind can later detach that listener. unbind clears every activity
 * field the constructor set and every listener it attached, and it may run only once per instance;
 * a second call throws. The constructors are marked for the UI thread.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.common.views.ForegroundImageView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.views.CountdownView;
import fr.obrerex.fnactickets.views.old.EventImagesPager;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a later call
   * detects that the bindings are already cleared.
   */
  private EventDetailsActivity target;

  /**
   * This and the following View fields each hold one view that received a click listener. They
   * exist only so unbind can remove those listeners, and they are private to this object.
   */
  private View view2131296414;

  private View view2131296286;

  private View view2131296706;

  private View view2131296707;

  private View view2131296630;

  private View view2131296631;

  private View view2131296407;

  private View view2131296503;

  private View view2131296942;

  private View view2131296323;

  private View view2131296454;

  private View view2131296653;

  private View view2131296792;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // Uses the window's decor view as the search root, so every ID below must exist somewhere in
    // the activity's current content. Call this only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    // Reused temporary for views that both fill an activity field and get a listener.
    View view;
    // Each lookup throws if the ID is absent, or, for the typed variant, if the view is not of the
    // given class. The quoted text names the field in that error. Nothing in this constructor is
    // optional.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", ViewGroup.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEventImagesPager = Utils.findRequiredViewAsType(source, R.id.eventImagesPager, "field 'mEventImagesPager'", EventImagesPager.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
    target.mEventSubtitle = Utils.findRequiredViewAsType(source, R.id.eventSubtitle, "field 'mEventSubtitle'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'mEventDate'", TextView.class);
    target.mEventPlace = Utils.findRequiredViewAsType(source, R.id.eventPlace, "field 'mEventPlace'", TextView.class);
    // Held as a plain View, so any view type is accepted for this ID. The two ticket buttons below
    // work the same way.
    target.mEventPriceLayout = Utils.findRequiredView(source, R.id.eventPriceLayout, "field 'mEventPriceLayout'");
    target.mEventPrice = Utils.findRequiredViewAsType(source, R.id.eventPrice, "field 'mEventPrice'", TextView.class);
    target.mPromoLabel = Utils.findRequiredViewAsType(source, R.id.promoLabel, "field 'mPromoLabel'", TextView.class);
    target.mNotAvailableLabel = Utils.findRequiredViewAsType(source, R.id.notAvailableLabel, "field 'mNotAvailableLabel'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountdownView.class);
    target.mTicketButton = Utils.findRequiredView(source, R.id.mTicketButton, "field 'mTicketButton'");
    target.mETicketButton = Utils.findRequiredView(source, R.id.eTicketButton, "field 'mETicketButton'");
    target.mEventNameDescription = Utils.findRequiredViewAsType(source, R.id.eventNameDescription, "field 'mEventNameDescription'", TextView.class);
    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.eventDescription, "field 'mEventDescription'", TextView.class);
    target.mEventDescriptionMore = Utils.findRequiredViewAsType(source, R.id.eventDescriptionMore, "field 'mEventDescriptionMore'", ImageView.class);
    // From here, views with handlers follow one pattern: find the view, cast it into the activity
    // field, remember it here, then attach a listener. The debouncing listener ignores repeated
    // taps in quick succession, so a fast double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.addToAlertsButton, "field 'mAddToAlertsButton' and method 'onNotificationsClick'");
    target.mAddToAlertsButton = Utils.castView(view, R.id.addToAlertsButton, "field 'mAddToAlertsButton'", TextView.class);
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the activity cannot tell which of its views was
        // tapped. The notifications button further down calls this same method.
        target.onNotificationsClick();
      }
    });
    // This button and the rated-event layout below both run onRateEventClick, so a tap on either
    // one behaves the same.
    view = Utils.findRequiredView(source, R.id.rateEventButton, "field 'mRateEventButton' and method 'onRateEventClick'");
    target.mRateEventButton = view;
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateEventClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ratedEventlayout, "field 'mRatedEventLayout' and method 'onRateEventClick'");
    target.mRatedEventLayout = view;
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateEventClick();
      }
    });
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingView.class);
    target.mRatingsCount = Utils.findRequiredViewAsType(source, R.id.ratingsCount, "field 'mRatingsCount'", TextView.class);
    // The navigation button and the map image below share onNavigationClick.
    view = Utils.findRequiredView(source, R.id.navigationButton, "field 'mNavigationButton' and method 'onNavigationClick'");
    target.mNavigationButton = Utils.castView(view, R.id.navigationButton, "field 'mNavigationButton'", TextView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigationMap, "field 'mNavigationMap' and method 'onNavigationClick'");
    target.mNavigationMap = Utils.castView(view, R.id.navigationMap, "field 'mNavigationMap'", GlideImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    // Each of the three hint text views gets its own handler.
    view = Utils.findRequiredView(source, R.id.eticketHint, "field 'mEticketHint' and method 'onETicketHintClick'");
    target.mEticketHint = Utils.castView(view, R.id.eticketHint, "field 'mEticketHint'", TextView.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onETicketHintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insuranceHint, "field 'mInsuranceHint' and method 'onInsuranceHintClick'");
    target.mInsuranceHint = Utils.castView(view, R.id.insuranceHint, "field 'mInsuranceHint'", TextView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceHintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawHint, "field 'mWithdrawHint' and method 'onWithdrawHintClick'");
    target.mWithdrawHint = Utils.castView(view, R.id.withdrawHint, "field 'mWithdrawHint'", TextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawHintClick();
      }
    });
    // The book button is kept as a plain View, like the rate button, so no type check is made on
    // it.
    view = Utils.findRequiredView(source, R.id.bookButton, "field 'mBookButton' and method 'onBookClick'");
    target.mBookButton = view;
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteButton, "field 'mFavoriteButton' and method 'onFavoriteClick'");
    target.mFavoriteButton = Utils.castView(view, R.id.favoriteButton, "field 'mFavoriteButton'", ForegroundImageView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    // The last three views have handlers but no activity field. The reference kept here is their
    // only one, and unbind needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.notificationsButton, "method 'onNotificationsClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareClick'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.eventDescriptionContainer, "method 'onDescriptionClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = this.target;
    // Clearing this.target right after the check marks the binding as spent, and that is what
    // makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on. Any activity code that reads these fields after unbind will see null.
    target.mLayoutRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
    target.mEventImagesPager = null;
    target.mEventName = null;
    target.mEventSubtitle = null;
    target.mEventDate = null;
    target.mEventPlace = null;
    target.mEventPriceLayout = null;
    target.mEventPrice = null;
    target.mPromoLabel = null;
    target.mNotAvailableLabel = null;
    target.mCountdownView = null;
    target.mTicketButton = null;
    target.mETicketButton = null;
    target.mEventNameDescription = null;
    target.mEventDescription = null;
    target.mEventDescriptionMore = null;
    target.mAddToAlertsButton = null;
    target.mRateEventButton = null;
    target.mRatedEventLayout = null;
    target.mRatingBar = null;
    target.mRatingsCount = null;
    target.mNavigationButton = null;
    target.mNavigationMap = null;
    target.mEticketHint = null;
    target.mInsuranceHint = null;
    target.mWithdrawHint = null;
    target.mBookButton = null;
    target.mFavoriteButton = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the
    // reference here is dropped.
    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
