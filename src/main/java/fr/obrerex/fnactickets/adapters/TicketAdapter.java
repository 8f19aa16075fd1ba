/*
 * Shows the user's tickets in up to two sections, upcoming first and past second, each headed by a
 * row holding a string resource id. setTickets rebuilds the whole row list from scratch and
 * redraws it. Rows are read back through getAdapterItemData, whose caller picks the data type to
 * match the row's view holder. Ticket clicks are forwarded to the listener given at construction.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fr.obrerex.common.tools.CollectionsUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.items.AdapterItem;
import fr.obrerex.fnactickets.adapters.viewholders.TicketSectionViewHolder;
import fr.obrerex.fnactickets.adapters.viewholders.TicketViewHolder;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_TICKET = 1;

    /**
     * Mixed rows: VIEW_TYPE_SECTION rows carry an Integer string resource id, and VIEW_TYPE_TICKET
     * rows carry a RealmTicket.
     */
    private final List<AdapterItem<?>> mAdapterItems = new ArrayList<>();
    private final IMultiAdapterListener mListener;

    public TicketAdapter(IMultiAdapterListener listener) {
        super();

        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapterItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (getItemViewType(viewType) == VIEW_TYPE_TICKET) {
            holder = TicketViewHolder.create(parent);
            if (mListener != null) {
                // The handler is set once per holder and reads the position at click time, so it
                // follows the holder as it is recycled to other rows.
                holder.itemView.setOnClickListener(v -> {
                    RealmTicket ticket = getAdapterItemData(holder.getAdapterPosition());
                    if (ticket != null) {
                        mListener.onTicketClick(ticket);
                    }
                });
            }
        } else {
            holder = TicketSectionViewHolder.create(parent);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, and the data type requested must match it: Integer for a
        // header, RealmTicket for a ticket.
        if (holder instanceof TicketViewHolder) {
            RealmTicket ticket = getAdapterItemData(position);
            if (ticket != null) {
                ((TicketViewHolder) holder).bind(ticket);
            }
        } else if (holder instanceof TicketSectionViewHolder) {
            Integer sectionResourceId = getAdapterItemData(position);

            if (sectionResourceId != null) {
                ((TicketSectionViewHolder) holder).bind(sectionResourceId);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAdapterItems.size();
    }

    @Nullable
    private <T> T getAdapterItemData(int position) {
        AdapterItem<?> item = mAdapterItems.get(position);
        // Unchecked cast: T is inferred from the assignment at the call site, so a mismatched type
        // fails only where the value is used.
        return item != null ? (T) item.getData() : null;
    }

    public void setTickets(@Nullable List<RealmTicket> tickets) {
        mAdapterItems.clear();

        // Today's local midnight is the boundary. With midnight T, a ticket dated T or T plus one
        // hour is upcoming and one at T minus one millisecond is past, so a ticket for earlier
        // today still counts as upcoming.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayTimestamp = cal.getTimeInMillis();

        List<RealmTicket> previousTickets = CollectionsUtils.findAll(tickets, todayTimestamp, (item, timestamp) -> item.getEventDate() < timestamp);
        List<RealmTicket> nextTickets = CollectionsUtils.findAll(tickets, todayTimestamp, (item, timestamp) -> item.getEventDate() >= timestamp);

        // A header is added only when its group has tickets, so an empty group produces no section
        // at all.
        if (!nextTickets.isEmpty()) {
            // Upcoming tickets run soonest first.
            Collections.sort(nextTickets, (lhs, rhs) -> {
                long l = lhs.getEventDate();
                long r = rhs.getEventDate();
                return l < r ? -1 : (l == r ? 0 : 1);
            });

            List<AdapterItem<RealmTicket>> nextTicketAdapterItems = CollectionsUtils.map(nextTickets, ticket -> new AdapterItem<>(VIEW_TYPE_TICKET, ticket));
            mAdapterItems.add(new AdapterItem<>(VIEW_TYPE_SECTION, R.string.tickets_header_next));
            mAdapterItems.addAll(nextTicketAdapterItems);
        }

        if (!previousTickets.isEmpty()) {
            Collections.sort(previousTickets, (lhs, rhs) -> {
                // Swapping lhs and rhs reverses the order, so past tickets run most recent first,
                // e.g. dates 5, 9, 7 become 9, 7, 5.
                long l = rhs.getEventDate();
                long r = lhs.getEventDate();
                return l < r ? -1 : (l == r ? 0 : 1);
            });

            List<AdapterItem<RealmTicket>> previousTicketAdapterItems = CollectionsUtils.map(previousTickets, ticket -> new AdapterItem<>(VIEW_TYPE_TICKET, ticket));
            mAdapterItems.add(new AdapterItem<>(VIEW_TYPE_SECTION, R.string.tickets_header_previous));
            mAdapterItems.addAll(previousTicketAdapterItems);
        }

        // Every row is redrawn, since the rows were rebuilt without any diffing.
        notifyDataSetChanged();
    }
}
