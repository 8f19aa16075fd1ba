/*
 * Builds a mixed list: an optional banner pager row, then an optional countdown pager row, then
 * one row per filtered event. The banner row exists only when the banner list is non-empty, and it
 * sits at position 0. The countdown row follows it, or takes position 0 when there are no banners.
 * Count, view type and item lookup all work out this layout from the current lists, so a setter
 * changes positions at once. Callers must notify the RecyclerView themselves.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.interfaces.IEventsAdapter;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.views.BannerPager;
import fr.obrerex.fnactickets.views.CountdownPager;
import fr.obrerex.fnactickets.views.EventView;

import java.util.List;

public class EventsEventsAdapter extends RecyclerView.Adapter<EventsEventsAdapter.ViewHolder> implements
        IEventsAdapter
{
    private static final int VIEW_TYPE_BANNERS = 0;
    private static final int VIEW_TYPE_EVENT = 1;
    private static final int VIEW_TYPE_COUNTDOWN = 2;
    private List<RealmEvent> mListEvents;
    private List<RealmEvent> mListCountdowns;
    private List<RealmInterstitial> mBannerList;
    private List<RealmEventCategory> mListCategories;
    private IEventListener mEventListener;
    private EventsFilter mEventsFilter;

    public EventsEventsAdapter( IEventListener eventListener,
                                List<RealmEvent> listEvents,
                                @NonNull List<RealmEventCategory> listCategories,
                                EventsFilter eventsFilter )
    {
        mEventListener = eventListener;
        mEventsFilter = eventsFilter;
        // Events and countdowns go through the filter; banners are stored as given.
        mListEvents = mEventsFilter.filterEvent( listEvents );
        mListCategories = listCategories;
    }

    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        FrameLayout view;
        if ( viewType == VIEW_TYPE_BANNERS )
        {
            view = new BannerPager( parent.getContext() );
        }
        else if ( viewType == VIEW_TYPE_COUNTDOWN )
        {
            view = new CountdownPager( parent.getContext() );
        }
        else
        {
            view = new EventView( parent.getContext() );
        }
        return new EventsEventsAdapter.ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull EventsEventsAdapter.ViewHolder holder, int position )
    {
        // The casts below rely on onCreateViewHolder having built the matching view for the same
        // view type.
        if ( getItemViewType( position ) == VIEW_TYPE_BANNERS )
        {
            final BannerPager pager = (BannerPager)holder.itemView;
            pager.bind( mBannerList );
        }
        else if ( getItemViewType( position ) == VIEW_TYPE_COUNTDOWN )
        {
            final CountdownPager pager = (CountdownPager)holder.itemView;
            // Every countdown row binds the whole countdown list together with the event listener.
            pager.bind( mEventListener, mListCountdowns );
        }
        else
        {
            RealmEvent event = getItem( position );

            EventView eventView = (EventView)holder.itemView;
            eventView.bind( event, mEventListener );
        }

    }

    @Override
    public int getItemCount()
    {
        // A null events list counts as zero rows, and each non-empty banner or countdown list adds
        // exactly one row. For example, 5 events, 2 banners and 3 countdowns give 7 rows.
        int count = 0;
        if ( null != mListEvents )
        {
            count += mListEvents.size();
        }

        if ( null != mBannerList && ! mBannerList.isEmpty() )
        {
            count += 1;
        }

        if ( null != mListCountdowns && ! mListCountdowns.isEmpty() )
        {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType( int position )
    {
        // With banners and countdowns, position 0 is the banner row, 1 is the countdown row and 2
        // onward are events. With only countdowns, 0 is the countdown row. With neither, every
        // position is an event.
        if ( position == 0 )
        {
            if ( hasBanners() )
            {
                return VIEW_TYPE_BANNERS;
            }
            else if ( hasCountdowns() )
            {
                return VIEW_TYPE_COUNTDOWN;
            }
        }
        else if ( position == 1 && hasCountdowns() && hasBanners() )
        {
            // Countdowns move to position 1 only when the banner row takes position 0.
            return VIEW_TYPE_COUNTDOWN;
        }
        return VIEW_TYPE_EVENT;
    }

    public void setListEvents( List<RealmEvent> listEvents )
    {
        mListEvents = mEventsFilter.filterEvent( listEvents );
    }

    public void setBannerList( List<RealmInterstitial> bannerList )
    {
        mBannerList = bannerList;
    }

    public void setListCountdowns( List<RealmEvent> listCountdowns )
    {
        mListCountdowns = mEventsFilter.filterEvent( listCountdowns );
    }

    private boolean hasBanners()
    {
        return mBannerList != null && ! mBannerList.isEmpty();
    }

    private boolean hasCountdowns()
    {
        return mListCountdowns != null && ! mListCountdowns.isEmpty();
    }

    private RealmEvent getItem( int position )
    {
        RealmEvent event = null;
        // One is subtracted for each pager row ahead of the events. With both pager rows, position
        // 2 reads event 0. The method returns null only when no events list is set.
        if ( mListEvents != null )
        {
            if ( hasBanners() )
            {
                position -= 1;
            }

            if ( hasCountdowns() )
            {
                position -= 1;
            }

            event = mListEvents.get( position );
        }
        return event;
    }

    @SuppressWarnings ("unused")
    private RealmEventCategory getCategoryForEvent( RealmEvent event )
    {
        for ( RealmEventCategory category : mListCategories )
        {
            if ( category.getId().equals( event.getTypeId() ) )
            {
                return category;
            }
        }
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder( View itemView )
        {
            super( itemView );
        }
    }

    @Override
    public void clear()
    {
        // clear and addAll act in place on the list from the last filter call, so that list must
        // be mutable and non-null.
        mListEvents.clear();
    }

    @Override
    public void addAll( List<RealmEvent> events )
    {
        // Only the new events are filtered, and they are appended after the existing ones.
        List<RealmEvent> filteredEvents = mEventsFilter.filterEvent( events );
        mListEvents.addAll( filteredEvents );
    }
}
