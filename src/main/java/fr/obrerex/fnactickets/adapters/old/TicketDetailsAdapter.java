/*
 * Lists tickets as TicketDetailsView rows and gives each row a click handler that reports its
 * ticket to a button listener. The listener is read at bind time, so setTicketViewButtonListener
 * must be called before rows are bound, or rows rebound afterwards. Tickets of type NONE get no
 * handler.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.ITicketViewButtonListener;
import fr.obrerex.fnactickets.models.DisplayableTicket;
import fr.obrerex.fnactickets.models.TicketType;
import fr.obrerex.fnactickets.views.old.TicketDetailsView;

import java.util.List;

public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.ViewHolder> {

    private List<DisplayableTicket> mTickets;
    private ITicketViewButtonListener mITicketViewButtonListener;

    public TicketDetailsAdapter(List<DisplayableTicket> tickets) {
        mTickets = tickets;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new TicketDetailsView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the listener's current value, so a later change reaches only rows bound after it.
        holder.bind(getItem(position), mITicketViewButtonListener);
    }

    public void setTicketViewButtonListener(ITicketViewButtonListener iTicketViewButtonListener) {
        mITicketViewButtonListener = iTicketViewButtonListener;
    }

    @Override
    public int getItemCount() {
        return mTickets.size();
    }

    private DisplayableTicket getItem(int position) {
        return mTickets.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(DisplayableTicket ticket, ITicketViewButtonListener listener) {
            // Only tickets whose type is not NONE get a handler, which forwards the ticket to the
            // listener captured at this bind; NONE rows receive null.
            View.OnClickListener clickListener = ticket.getType() != TicketType.NONE
                    ? view -> listener.onTicketViewButtonListener(ticket)
                    : null;
            ((TicketDetailsView) itemView).bind(ticket, clickListener);
        }
    }
}
