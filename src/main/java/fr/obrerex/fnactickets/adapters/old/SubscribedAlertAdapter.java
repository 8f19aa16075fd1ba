/*
 * Shows subscribed alerts in a swipe-to-delete list. SwipeToDeleteAdapter holds the data and
 * handles deletes, starting here from an empty list and the given swipe listener. This class only
 * creates SubscribedAlertView rows, binds each alert to its view, and reports taps to the click
 * listener.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.common.swipe.SwipeToDeleteAdapter;
import fr.obrerex.common.swipe.SwipeToDeleteListener;
import fr.obrerex.fnactickets.interfaces.alert.DisplayableSubscribedAlert;
import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlertClickListener;
import fr.obrerex.fnactickets.views.old.SubscribedAlertView;

import java.util.ArrayList;

public class SubscribedAlertAdapter extends SwipeToDeleteAdapter<DisplayableSubscribedAlert> {

    private final ISubscribedAlertClickListener mClickListener;

    public SubscribedAlertAdapter(ISubscribedAlertClickListener clickListener,
            SwipeToDeleteListener<DisplayableSubscribedAlert> listener) {
        super(new ArrayList<DisplayableSubscribedAlert>(), listener);
        mClickListener = clickListener;
    }

    @Override
    public SwipeToDeleteViewHolder<DisplayableSubscribedAlert> onCreateViewHolder(ViewGroup parent, int viewType) {

        SubscribedAlertView layout = new SubscribedAlertView(parent.getContext());
        final ViewHolder holder = new ViewHolder(layout);
        // Attached once per holder rather than per bind, and the position is read at click time,
        // so a recycled or moved holder reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The holder no longer maps to an item here, for example while it is being
                // removed, so the tap is ignored instead of looking up an invalid index.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onSubscribedAlertClick(getItem(position));
                }
            }
        });
        return holder;
    }

    public static class ViewHolder extends SwipeToDeleteViewHolder<DisplayableSubscribedAlert> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View getDataView() {
            return itemView;
        }

        @Override
        public void bindData(DisplayableSubscribedAlert data) {
            ((SubscribedAlertView) itemView).bind(data);
        }

        @Override
        public View getUndoButton() {
            return null;
        }

        @Override
        public View getUndoView() {
            return null;
        }
    }
}
