/*
 * Binds the fifteen views of the ticket details layout into TicketsDetailsActivity's fields and
 * nulls them again on unbind. The one-argument constructor searches the whole window under its
 * decor view, while the two-argument one accepts any root view, such as an inflated layout. Each
 * lookup is required and typed, so a missing id or a view of another class makes the constructor
 * throw instead of leaving a field null. The bound fields must keep package-level access for the
 * assignments here to compile.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class TicketsDetailsActivity_ViewBinding implements Unbinder {
  private TicketsDetailsActivity target;

  @UiThread
  public TicketsDetailsActivity_ViewBinding(TicketsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketsDetailsActivity_ViewBinding(TicketsDetailsActivity target, View source) {
    this.target = target;

    // The toolbar, refresh layout and nested scroll view are bound first, before the ticket header
    // fields.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.ticketsNestedScroll, "field 'mContentScrollView'", NestedScrollView.class);
    target.mTicketLayout = Utils.findRequiredViewAsType(source, R.id.ticket_layout, "field 'mTicketLayout'", LinearLayout.class);
    // The event image must be a GlideImageView in the layout, because the activity calls its
    // loadImage method.
    target.mTicketEventImage = Utils.findRequiredViewAsType(source, R.id.ticket_event_image, "field 'mTicketEventImage'", GlideImageView.class);
    target.mTicketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_title, "field 'mTicketTitle'", TextView.class);
    target.mTicketVenue = Utils.findRequiredViewAsType(source, R.id.ticket_venue, "field 'mTicketVenue'", TextView.class);
    target.mTicketDate = Utils.findRequiredViewAsType(source, R.id.ticket_date, "field 'mTicketDate'", TextView.class);
    target.mTicketStartTime = Utils.findRequiredViewAsType(source, R.id.ticket_start_time, "field 'mTicketStartTime'", TextView.class);
    target.mTicketCommand = Utils.findRequiredViewAsType(source, R.id.ticket_command, "field 'mTicketCommand'", TextView.class);
    target.mTicketTransaction = Utils.findRequiredViewAsType(source, R.id.ticket_transaction, "field 'mTicketTransaction'", TextView.class);
    target.mTicketPrice = Utils.findRequiredViewAsType(source, R.id.ticket_price, "field 'mTicketPrice'", TextView.class);
    target.mTicketPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ticket_payment_method, "field 'mTicketPaymentMethod'", TextView.class);
    target.mTicketObtainingMethod = Utils.findRequiredViewAsType(source, R.id.ticket_obtaining_method, "field 'mTicketObtainingMethod'", TextView.class);
    // The ticket list is the RecyclerView that the activity later fills with one row per ticket
    // number.
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'mTicketList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsDetailsActivity target = this.target;
    // unbind works only once per binding; a repeated call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the activity holds no
    // views after unbinding.
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mContentScrollView = null;
    target.mTicketLayout = null;
    target.mTicketEventImage = null;
    target.mTicketTitle = null;
    target.mTicketVenue = null;
    target.mTicketDate = null;
    target.mTicketStartTime = null;
    target.mTicketCommand = null;
    target.mTicketTransaction = null;
    target.mTicketPrice = null;
    target.mTicketPaymentMethod = null;
    target.mTicketObtainingMethod = null;
    target.mTicketList = null;
  }
}
