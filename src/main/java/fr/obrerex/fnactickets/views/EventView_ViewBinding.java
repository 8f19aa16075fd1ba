/*
 * Fills the eight child-view fields of an EventView by id under a source view. unbind sets each
 * one back to null. The class keeps its own reference to the target only until the first unbind,
 * and a second unbind throws.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class EventView_ViewBinding implements Unbinder {
  private EventView target;

  @UiThread
  public EventView_ViewBinding(EventView target) {
    // Using the EventView as its own source matches the card inflating its layout into itself.
    this(target, target);
  }

  @UiThread
  public EventView_ViewBinding(EventView target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at bind time if the id is absent or the view has
    // another type.
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'mEventImage'", GlideImageView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
    target.mEventType = Utils.findRequiredViewAsType(source, R.id.eventType, "field 'mEventType'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'mEventDate'", TextView.class);
    target.mEventPlace = Utils.findRequiredViewAsType(source, R.id.eventPlace, "field 'mEventPlace'", TextView.class);
    target.mEventPrice = Utils.findRequiredViewAsType(source, R.id.eventPrice, "field 'mEventPrice'", TextView.class);
    // mEventBook is declared as a plain View, so no cast is needed and findRequiredView is enough.
    target.mEventBook = Utils.findRequiredView(source, R.id.eventBook, "field 'mEventBook'");
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.eventFavorite, "field 'mFavoriteImageView'", FavoriteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventView target = this.target;
    // A second unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventImage = null;
    target.mEventName = null;
    target.mEventType = null;
    target.mEventDate = null;
    target.mEventPlace = null;
    target.mEventPrice = null;
    target.mEventBook = null;
    target.mFavoriteImageView = null;
  }
}
