/*
 * Looks up the image, name, favorite toggle, venue and date views of an EventCardView by id,
 * checks each against its expected type, and stores them in the card's fields. The one-argument
 * constructor uses the card itself as the search root. unbind clears the target and then the five
 * fields, and a second unbind throws.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;

public class EventCardView_ViewBinding implements Unbinder {
  private EventCardView target;

  @UiThread
  public EventCardView_ViewBinding(EventCardView target) {
    this(target, target);
  }

  @UiThread
  public EventCardView_ViewBinding(EventCardView target, View source) {
    this.target = target;

    // Each lookup throws if its id is not found in source, so the inflated layout must contain all
    // five ids before binding.
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'mEventImage'", ImageView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
    target.mEventFavorite = Utils.findRequiredViewAsType(source, R.id.eventFavorite, "field 'mEventFavorite'", FavoriteView.class);
    target.mEventPlace = Utils.findRequiredViewAsType(source, R.id.eventPlace, "field 'mEventPlace'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'mEventDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null marks this binding as used, which the check above detects on a
    // repeated call.
    this.target = null;

    target.mEventImage = null;
    target.mEventName = null;
    target.mEventFavorite = null;
    target.mEventPlace = null;
    target.mEventDate = null;
  }
}
