/*
 * Binds TicketView's image, title, venue and date fields to views found by id, and nulls them in
 * unbind(). unbind() throws if called twice.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class TicketView_ViewBinding implements Unbinder {
    private TicketView target;

    @UiThread
    public TicketView_ViewBinding(TicketView target) {
        // The ticket view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public TicketView_ViewBinding(TicketView target, View source) {
        this.target = target;

        // Each view is required and type-checked; a failure names the quoted field in its error.
        target.mTicketImageView = Utils.findRequiredViewAsType(source, R.id.ticket_image_view, "field 'mTicketImageView'", GlideImageView.class);
        target.mTicketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_title, "field 'mTicketTitle'", TextView.class);
        target.mTicketVenue = Utils.findRequiredViewAsType(source, R.id.ticket_venue, "field 'mTicketVenue'", TextView.class);
        target.mTicketDate = Utils.findRequiredViewAsType(source, R.id.ticket_date, "field 'mTicketDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketView target = this.target;
        // The first unbind nulls target, so any later call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTicketImageView = null;
        target.mTicketTitle = null;
        target.mTicketVenue = null;
        target.mTicketDate = null;
    }
}
