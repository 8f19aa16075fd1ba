/*
 * Shows a list of RealmTicket rows in a RecyclerView, each row a TicketView built in code. The
 * listener given at construction is handed to every ViewHolder and passed on to the view on each
 * bind. setTickets swaps the backing list and redraws every row.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.ITicketListener;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.views.old.TicketView;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder>  {

    /**
     * Stays null until setTickets is called; getItemCount then reports zero, so onBindViewHolder
     * is never reached with a null list.
     */
    private List<RealmTicket> mRealmTickets = null;
    private ITicketListener mTicketListener;

    public TicketsAdapter(ITicketListener listener) {
        mTicketListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new TicketView(parent.getContext()), mTicketListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mRealmTickets.get(position));
    }

    @Override
    public int getItemCount() {
        return mRealmTickets != null ? mRealmTickets.size() : 0;
    }

    public void setTickets(List<RealmTicket> tickets) {
        // Keeps the caller's list itself, so changes the caller makes to it later are not
        // announced to the RecyclerView.
        mRealmTickets = tickets;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ITicketListener mTicketListener;

        public ViewHolder(TicketView itemView, ITicketListener ticketListener) {
            super(itemView);
            mTicketListener = ticketListener;
        }

        public void bind(RealmTicket realmTicket) {
            ((TicketView)itemView).bind(realmTicket, mTicketListener);
        }
    }
}
