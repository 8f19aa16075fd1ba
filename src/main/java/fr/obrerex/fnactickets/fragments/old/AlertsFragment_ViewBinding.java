/*
 * Looks up the tab bar, empty-state text, refresh layout and swipe recycler in the fragment's view
 * and assigns them to AlertsFragment's fields. unbind clears those fields and can run only once,
 * throwing IllegalStateException on a second call. No click listeners are set here, because the
 * fragment sets its own in onViewCreated.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.common.swipe.SwipeToDeleteRecyclerView;
import fr.obrerex.fnactickets.R;

public class AlertsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsFragment target;

  @UiThread
  public AlertsFragment_ViewBinding(AlertsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so each layout id
    // must hold a view of the listed class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerEmptyView = Utils.findRequiredViewAsType(source, R.id.recyclerEmptyView, "field 'mRecyclerEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeToDeleteRecyclerView.class);
  }

  @Override
  public void unbind() {
    AlertsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mRecyclerEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
