/*
 * Shows found alerts in a swipe-to-delete list, handing the item list and the swipe callback to
 * the base adapter. The list starts empty. Each row is an AlertSearchView. A tap reports that
 * row's current item to the click listener. Binding sets how many lines the name may take,
 * according to whether the alert is a venue.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.obrerex.common.swipe.SwipeToDeleteAdapter;
import fr.obrerex.common.swipe.SwipeToDeleteListener;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.views.old.AlertSearchView;

import java.util.ArrayList;

public class CustomHomeTermItemAdapter extends SwipeToDeleteAdapter<IFoundAlert>
{

    private final IFoundAlertClickListener mClickListener;

    public CustomHomeTermItemAdapter( IFoundAlertClickListener listener,
                                      SwipeToDeleteListener<IFoundAlert> callback )
    {
        // The base adapter receives a new empty list, so no caller list is shared.
        super( new ArrayList<IFoundAlert>(), callback );
        mClickListener = listener;
    }

    @Override
    public CustomItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        final View view = new AlertSearchView( parent.getContext() );
        final CustomItemViewHolder holder = new CustomItemViewHolder( view );
        holder.itemView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The position is read at click time, not when the holder is created, because a
                // recycled holder may show another item or the list may have shifted after a
                // swipe.
                int position = holder.getAdapterPosition();
                // With a null listener a tap does nothing.
                if ( null != mClickListener )
                {
                    mClickListener.onFoundAlertClick( getItem( position ) );
                }
            }
        } );
        return holder;
    }

    public static class CustomItemViewHolder extends SwipeToDeleteViewHolder<IFoundAlert>
    {

        public CustomItemViewHolder( View itemView )
        {
            super( itemView );
        }

        @Override
        public View getDataView()
        {
            return itemView;
        }

        @Override
        public View getUndoView()
        {
            // Rows have no separate undo view or undo button; both getters return null.
            return null;
        }

        @Override
        public View getUndoButton()
        {
            return null;
        }

        @Override
        public void bindData( IFoundAlert item )
        {
            // The line limit is set on every bind because holders are recycled between venue and
            // non-venue alerts. Without the reset, a venue row would keep the previous two-line
            // limit, and the reverse.
            if ( item.isVenue() )
            {
                final TextView view = (TextView)itemView.findViewById( R.id.alert_name );
                view.setMaxLines( 1 );
            }
            else
            {
                final TextView view = (TextView)itemView.findViewById( R.id.alert_name );
                view.setMaxLines( 2 );
            }

            ((AlertSearchView)itemView).bind( item );
        }

    }
}
