/*
 * Assigns every @BindView field of TicketFragment from the inflated layout when constructed, and
 * sets each one back to null in unbind. No click listeners are involved, so the constructor only
 * looks views up by id and casts them. target stays non-null between construction and unbind,
 * which lets unbind detect a second call and throw.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class TicketFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while bound; unbind nulls it and uses it to reject a repeated call.
   */
  private TicketFragment target;

  @UiThread
  public TicketFragment_ViewBinding(TicketFragment target, View source) {
    // The base class binding runs first, then this class fills the fragment's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from source or the view is
    // not of the given class, and the quoted text names the field in that error. Every id listed
    // here must therefore exist in the fragment's layout.
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.ticketsNestedScroll, "field 'mContentScrollView'", NestedScrollView.class);
    target.mTicketLayout = Utils.findRequiredViewAsType(source, R.id.ticket_layout, "field 'mTicketLayout'", LinearLayout.class);
    // The custom GlideImageView class is requested, so the layout must declare that exact view
    // type, not a plain ImageView.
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
    // The RecyclerView is only bound here; its layout manager and adapter are set by the fragment
    // in onViewCreated.
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'mTicketList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TicketFragment target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old view tree be garbage-collected while the fragment
    // instance itself lives on.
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

    // The base class clears its own bindings last, mirroring the constructor's order.
    super.unbind();
  }
}
