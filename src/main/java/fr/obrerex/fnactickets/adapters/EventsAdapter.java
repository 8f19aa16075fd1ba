/*
 * Shows events as EventView rows, keeping only those the given EventsFilter lets through. The
 * constructor, setListEvents and addAll each pass their input through filterEvent before storing
 * it, and every bound view gets the same event listener.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.interfaces.IEventsAdapter;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.views.EventView;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> implements IEventsAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private IEventListener mEventListener;
    private EventsFilter mEventsFilter;
    @NonNull
    private List<RealmEvent> mListEvents;

    public EventsAdapter(IEventListener eventListener, @NonNull List<RealmEvent> listEvents, EventsFilter eventsFilter) {
        this.mEventListener = eventListener;
        this.mEventsFilter = eventsFilter;
        // The filter is dereferenced here, so it must not be null.
        this.mListEvents = this.mEventsFilter.filterEvent(listEvents);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new EventView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RealmEvent event = getItem(position);
        EventView eventView = (EventView) holder.itemView;
        eventView.bind(event, mEventListener);
    }

    @Override
    public int getItemCount() {
        return mListEvents.size();
    }

    /**
     * Swaps in the filtered list without any notify call; clear and addAll likewise only change
     * the list.
     */
    public void setListEvents(List<RealmEvent> listEvents) {
        mListEvents = mEventsFilter.filterEvent(listEvents);
    }

    private RealmEvent getItem(int position) {
        return mListEvents.get(position);
    }

    @Override
    public void clear() {
        mListEvents.clear();
    }

    @Override
    public void addAll(List<RealmEvent> events) {
        // Only events passing the filter are appended after the current ones.
        List<RealmEvent> filteredEvents = mEventsFilter.filterEvent(events);
        mListEvents.addAll(filteredEvents);
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type for every position.
        return 0;
    }
}
