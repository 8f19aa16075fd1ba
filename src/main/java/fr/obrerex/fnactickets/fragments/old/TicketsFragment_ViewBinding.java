/*
 * Extends the common fragment binding: the constructor hands the same target and source to the
 * base class first, then looks up the three fragment fields, and unbind() nulls those fields
 * before calling the base class's unbind().
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

/**
 * Assigns TicketsFragment's view fields from the inflated layout. The swipe layout and the list are
 * required; the empty view is optional, since the fragment never shows it.
 */
public class TicketsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TicketsFragment target;

    @UiThread
    public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTicketsView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mTicketsView'", RecyclerView.class);
        // Plain findViewById returns null instead of throwing when the layout has no such id, so
        // mEmptyView may be null.
        target.mEmptyView = source.findViewById(R.id.recyclerEmptyView);
    }

    @Override
    public void unbind() {
        TicketsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once the target is cleared, a repeated unbind() throws above and never reaches
        // super.unbind().
        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mTicketsView = null;
        target.mEmptyView = null;
        super.unbind();
    }
}
