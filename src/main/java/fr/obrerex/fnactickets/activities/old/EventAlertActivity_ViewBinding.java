/*
 * Finds the event alert screen's swipe-refresh layout, list and toolbar by id under a root view
 * and stores them in the activity's fields; unbind() nulls those fields again. The one-argument
 * constructor searches the window's decor view, so it needs the content view to be set first.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

/**
 * Binds the event alert choice screen's views onto the activity's fields and clears them again on
 * unbind.
 */
public class EventAlertActivity_ViewBinding implements Unbinder {
  private EventAlertActivity target;

  @UiThread
  public EventAlertActivity_ViewBinding(EventAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventAlertActivity_ViewBinding(EventAlertActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // lacking one of these fails at bind time.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventAlertActivity target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
