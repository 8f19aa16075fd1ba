/*
 * ButterKnife binding for TicketViewHolder: the constructor finds the poster, name, place, date
 * and ticket-count views in source, checks their types and stores them in the holder's fields.
 * unbind clears the target and all five fields, so the holder no longer refers to those views.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class TicketViewHolder_ViewBinding implements Unbinder {
  private TicketViewHolder target;

  @UiThread
  public TicketViewHolder_ViewBinding(TicketViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, when the id is absent or the view has
    // the wrong type, so the layout must contain all five ids.
    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'mPosterImageView'", GlideImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mNameTextView'", TextView.class);
    target.mPlaceTextView = Utils.findRequiredViewAsType(source, R.id.eventPlace, "field 'mPlaceTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'mDateTextView'", TextView.class);
    target.mTicketCountTextView = Utils.findRequiredViewAsType(source, R.id.eventTicketsCount, "field 'mTicketCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImageView = null;
    target.mNameTextView = null;
    target.mPlaceTextView = null;
    target.mDateTextView = null;
    target.mTicketCountTextView = null;
  }
}
