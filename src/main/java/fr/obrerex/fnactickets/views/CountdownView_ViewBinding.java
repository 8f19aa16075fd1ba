/*
 * Fills every bound field of a CountdownView from the source view and wires the buy view's click
 * to onBuyTicketButtonClick through a debouncing listener. The buy view is kept in
 * countdownBuyView so that unbind can remove that click listener after clearing the target's
 * fields. The three active countdown views are gathered into one list, which CountdownView shows
 * or hides as a group.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CountdownView_ViewBinding implements Unbinder {
  private CountdownView target;

  /**
   * Held apart from the target so the click listener can still be removed after the target
   * reference is cleared.
   */
  private View countdownBuyView;

  @UiThread
  public CountdownView_ViewBinding(CountdownView target) {
    this(target, target);
  }

  @UiThread
  public CountdownView_ViewBinding(final CountdownView target, View source) {
    this.target = target;

    View view;
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
    target.mEventSummary = Utils.findRequiredViewAsType(source, R.id.eventSummary, "field 'mEventSummary'", TextView.class);
    target.mDaysLabel = Utils.findRequiredViewAsType(source, R.id.daysLabel, "field 'mDaysLabel'", TextView.class);
    target.mHoursLabel = Utils.findRequiredViewAsType(source, R.id.hoursLabel, "field 'mHoursLabel'", TextView.class);
    target.mMinutesLabel = Utils.findRequiredViewAsType(source, R.id.minutesLabel, "field 'mMinutesLabel'", TextView.class);
    target.mSecondsLabel = Utils.findRequiredViewAsType(source, R.id.secondsLabel, "field 'mSecondsLabel'", TextView.class);
    // One lookup serves both mInactiveCountdownView and the click handler, since they use the same
    // id.
    view = Utils.findRequiredView(source, R.id.countdownBuy, "field 'mInactiveCountdownView' and method 'onBuyTicketButtonClick'");
    target.mInactiveCountdownView = view;
    countdownBuyView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after another
    // one, so a quick double tap reports a single buy click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyTicketButtonClick();
      }
    });
    // The list follows the order of the ids in @BindViews, and each lookup throws if its id is
    // absent.
    target.mActiveCountdownView = Utils.listOf(
        Utils.findRequiredView(source, R.id.countdownLabel, "field 'mActiveCountdownView'"),
        Utils.findRequiredView(source, R.id.countdownHeader, "field 'mActiveCountdownView'"),
        Utils.findRequiredView(source, R.id.countdownValues, "field 'mActiveCountdownView'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    CountdownView target = this.target;
    // A second unbind throws here, before countdownBuyView is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventName = null;
    target.mEventSummary = null;
    target.mDaysLabel = null;
    target.mHoursLabel = null;
    target.mMinutesLabel = null;
    target.mSecondsLabel = null;
    target.mInactiveCountdownView = null;
    target.mActiveCountdownView = null;

    // The anonymous click listener holds the final target, so removing it drops the last reference
    // from the view back to the target.
    countdownBuyView.setOnClickListener(null);
    countdownBuyView = null;
  }
}
