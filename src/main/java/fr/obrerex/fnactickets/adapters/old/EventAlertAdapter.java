/*
 * Lists alert events under up to two section headers, one for venues and one for artists, and
 * makes each event row a switch that subscribes or unsubscribes that event. Header positions are
 * computed once in the constructor from the order of the given list. Item count, view type and
 * item lookup all shift adapter positions past those header slots. The position math relies on
 * venue events coming first, followed by artist events.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.alert.IAlertEvent;
import fr.obrerex.fnactickets.models.alerts.ArtistAlertEvent;
import fr.obrerex.fnactickets.models.alerts.VenueAlertEvent;
import fr.obrerex.fnactickets.views.old.AlertSearchHeaderView;

import java.util.List;

public class EventAlertAdapter extends RecyclerView.Adapter<EventAlertAdapter.ViewHolder>
{
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private List<IAlertEvent> mAlertsFromArguments;
    private String mVenuesHeaderTitle;
    private String mArtistHeaderTitle;

    private int mVenueHeaderPosition = - 1;

    private int mArtistHeaderPosition = - 1;

    public EventAlertAdapter( List<IAlertEvent> alertsFromArguments, String venueHeaderTitle, String artistHeaderTitle )
    {
        mAlertsFromArguments = alertsFromArguments;
        mVenuesHeaderTitle = venueHeaderTitle;
        mArtistHeaderTitle = artistHeaderTitle;
        calculateHeaderPosition();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view;

        // Only VIEW_TYPE_ITEM gets the inflated switch row; every other type gets a header view.
        if ( viewType == VIEW_TYPE_ITEM )
        {
            view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.view_event_alert, parent, false );
        }
        else
        {
            view = new AlertSearchHeaderView( parent.getContext() );
        }

        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position )
    {
        if ( getItemViewType( position ) == VIEW_TYPE_HEADER )
        {
            holder.bindHeader( getHeaderName( position ) );
        }
        else
        {
            // Header positions never reach here, so getItem only sees event rows.
            holder.bindItem( getItem( position ) );
        }
    }

    @Override
    public int getItemViewType( int position )
    {
        return isPositionAtHeader( position ) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount()
    {
        // Each header whose position is 0 or more adds one row; for an empty list this gives 1, a
        // lone artist header.
        return mAlertsFromArguments.size() + countHeaders();
    }

    private void calculateHeaderPosition()
    {
        // When the list is empty or its first element is not a venue event, only the artist header
        // is set at position 0 and the method returns. The venue header stays at -1, and every
        // event row maps to position minus one.
        if ( ! mAlertsFromArguments.isEmpty() && mAlertsFromArguments.get( 0 ) instanceof VenueAlertEvent )
        {
            mVenueHeaderPosition = 0;
        }
        else
        {
            mArtistHeaderPosition = 0;
            return;
        }

        // i starts at 1 to account for the venue header, so the first artist event at list index k
        // gets its header at adapter position k+1. For [V, V, A, A] the artist header lands at 3.
        // With no artist event the artist header stays at -1.
        int i = 1;
        for ( IAlertEvent alert : mAlertsFromArguments )
        {
            if ( alert instanceof ArtistAlertEvent )
            {
                mArtistHeaderPosition = i;
                return;
            }
            i++;
        }
    }

    private int countHeaders()
    {
        int count = 0;
        if ( mVenueHeaderPosition >= 0 )
        {
            count++;
        }
        if ( mArtistHeaderPosition >= 0 )
        {
            count++;
        }
        return count;
    }

    private IAlertEvent getItem( int position )
    {
        if ( isPositionAtHeader( position ) )
        {
            // Header rows carry no event.
            return null;
        }

        // Past the artist header, two header rows come before the item when a venue header exists,
        // so 2 is subtracted; otherwise 1 is. For [V, V, A, A], position 4 maps to index 2 and
        // position 2 maps to index 1.
        if ( mArtistHeaderPosition != - 1 && position > mArtistHeaderPosition && mVenueHeaderPosition >= 0 )
        {
            return mAlertsFromArguments.get( position - 2 );
        }

        return mAlertsFromArguments.get( position - 1 );
    }

    private String getHeaderName( int position )
    {
        if ( position == mVenueHeaderPosition )
        {
            return mVenuesHeaderTitle;
        }
        if ( position == mArtistHeaderPosition )
        {
            return mArtistHeaderTitle;
        }
        // Only reached for a position that is not a header.
        return "";
    }

    private boolean isPositionAtHeader( int position )
    {
        return position == mVenueHeaderPosition || position == mArtistHeaderPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        public ViewHolder( View itemView )
        {
            super( itemView );
        }

        void bindItem( final IAlertEvent event )
        {
            // The cast requires the root of view_event_alert to be a SwitchCompat.
            final SwitchCompat switchView = (SwitchCompat)itemView;
            switchView.setText( event.getName() );
            // The old listener is detached before setChecked, so restoring the state on a recycled
            // row does not fire a subscription change.
            switchView.setOnCheckedChangeListener( null );
            switchView.setChecked( event.isSubscribed() );
            switchView.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
                {
                    Context context = buttonView.getContext();
                    // A subscription change is sent only while a network connection is available.
                    if ( ConnectivityChecker.isConnected( context ) )
                    {
                        changeSubscription( isChecked );
                    }
                    else
                    {
                        // Revert the switch without triggering this listener again
                        UiUtils.toast( context, R.string.common_network_required );
                        switchView.setOnCheckedChangeListener( null );
                        switchView.setChecked( ! isChecked );
                        // The same anonymous listener is attached again, so later toggles still
                        // check connectivity.
                        switchView.setOnCheckedChangeListener( this );
                    }
                }

                void changeSubscription( boolean on )
                {
                    if ( on )
                    {
                        event.subscribe();
                    }
                    else
                    {
                        event.unsubscribe();
                    }
                }
            } );
        }

        void bindHeader( String headerTitle )
        {
            AlertSearchHeaderView headerView = (AlertSearchHeaderView)itemView;
            headerView.bind( headerTitle );
        }

    }
}
