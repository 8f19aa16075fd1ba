/*
 * Binds TicketDetailsView's four text fields and its button to views found by id, and nulls them
 * in unbind(). unbind() may run only once.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class TicketDetailsView_ViewBinding implements Unbinder {
    private TicketDetailsView target;

    @UiThread
    public TicketDetailsView_ViewBinding(TicketDetailsView target) {
        // The details view itself serves as the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public TicketDetailsView_ViewBinding(TicketDetailsView target, View source) {
        this.target = target;

        target.mTicketPriceType = Utils.findRequiredViewAsType(source, R.id.ticket_price_type, "field 'mTicketPriceType'", TextView.class);
        target.mTicketRoomAreaType = Utils.findRequiredViewAsType(source, R.id.ticket_room_area_type, "field 'mTicketRoomAreaType'", TextView.class);
        target.mTicketNumber = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'mTicketNumber'", TextView.class);
        target.mTicketPrice = Utils.findRequiredViewAsType(source, R.id.ticket_price, "field 'mTicketPrice'", TextView.class);
        // Looked up without a type check because the field is declared as a plain View.
        target.mButton = Utils.findRequiredView(source, R.id.ticket_button, "field 'mButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketDetailsView target = this.target;
        // Throws on a second unbind since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTicketPriceType = null;
        target.mTicketRoomAreaType = null;
        target.mTicketNumber = null;
        target.mTicketPrice = null;
        target.mButton = null;
    }
}
