/*
 * Sets the four annotated fields of a TicketCardView from views found by id and nulls them on
 * unbind. The constructor runs all lookups up front. The unbind method clears the stored target
 * first, so it can succeed only once and throws on later calls.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class TicketCardView_ViewBinding implements Unbinder {
  private TicketCardView target;

  @UiThread
  public TicketCardView_ViewBinding(TicketCardView target) {
    // The card doubles as the search root for its own child ids.
    this(target, target);
  }

  @UiThread
  public TicketCardView_ViewBinding(TicketCardView target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws an exception that names the field, so the card
    // cannot be built with a partial layout.
    target.mEventImageView = Utils.findRequiredViewAsType(source, R.id.ticketImage, "field 'mEventImageView'", ImageView.class);
    target.mEventNameTextView = Utils.findRequiredViewAsType(source, R.id.ticketName, "field 'mEventNameTextView'", TextView.class);
    target.mEventPlaceTextView = Utils.findRequiredViewAsType(source, R.id.ticketPlace, "field 'mEventPlaceTextView'", TextView.class);
    target.mTicketCountTextView = Utils.findRequiredViewAsType(source, R.id.ticketCount, "field 'mTicketCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketCardView target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields on an already
    // released card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventImageView = null;
    target.mEventNameTextView = null;
    target.mEventPlaceTextView = null;
    target.mTicketCountTextView = null;
  }
}
