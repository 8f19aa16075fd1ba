/*
 * Shows events as cards. Every incoming list goes through the EventsFilter before it is stored,
 * whether it arrives through the constructor, setListEvents or addAll. None of the methods that
 * change the data notify the RecyclerView, so callers must call a notify method themselves after a
 * change.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.views.EventCardView;

import java.util.List;

public class EventsCardAdapter extends RecyclerView.Adapter<EventsCardAdapter.ViewHolder>
{
    private List<RealmEvent> mListEvents;
    private IEventListener mEventListener;
    private EventsFilter mEventsFilter;

    public EventsCardAdapter( IEventListener eventListener, List<RealmEvent> listEvents, EventsFilter eventsFilter )
    {
        mEventListener = eventListener;
        mEventsFilter = eventsFilter;
        // Filtering here means the adapter only ever holds filtered events.
        mListEvents = mEventsFilter.filterEvent( listEvents );
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        Context context = parent.getContext();
        EventCardView view = new EventCardView( context );
        return new EventsCardAdapter.ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull EventsCardAdapter.ViewHolder holder, int position )
    {
        RealmEvent event = getItem( position );

        EventCardView eventCardView = (EventCardView)holder.itemView;
        // Cards are bound without a favorite listener; a tap on the card goes to the adapter's
        // event listener.
        eventCardView.bind( event, null );
        // A new click listener is set on every bind and captures this position's event, because
        // the card view may be recycled for another event. A null event listener clears any
        // listener left from a previous bind.
        eventCardView.setOnClickListener( mEventListener == null ? null : v -> mEventListener.onEventClick( event, null ) );
    }

    private RealmEvent getItem( int position )
    {
        return mListEvents.get( position );
    }

    @Override
    public int getItemCount()
    {
        return mListEvents.size();
    }

    public void setListEvents( List<RealmEvent> listEvents )
    {
        mListEvents = mEventsFilter.filterEvent( listEvents );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder( View itemView )
        {
            super( itemView );
        }
    }

    public void clear()
    {
        // clear and addAll change the list returned by the last filter call in place, so that list
        // must be mutable.
        mListEvents.clear();
    }

    public void addAll( List<RealmEvent> events )
    {
        List<RealmEvent> filteredEvents = mEventsFilter.filterEvent( events );
        // Only the new events are filtered, and they are appended after the current ones.
        mListEvents.addAll( filteredEvents );
    }
}
