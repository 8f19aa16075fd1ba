/*
 * Binds the featured fragment's swipe-refresh layout, list and empty view from the inflated
 * layout, failing if any id is missing or has the wrong type. unbind clears those fields so the
 * fragment no longer holds the views.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class HomeFeaturedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFeaturedFragment target;

  @UiThread
  public HomeFeaturedFragment_ViewBinding(HomeFeaturedFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerEmptyView = Utils.findRequiredView(source, R.id.recyclerEmptyView, "field 'mRecyclerEmptyView'");
  }

  @Override
  public void unbind() {
    HomeFeaturedFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mRecyclerEmptyView = null;

    super.unbind();
  }
}
