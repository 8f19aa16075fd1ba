/*
 * Binds the search results screen's toolbar, swipe-refresh layout, results recycler and
 * empty-state view into SearchResultsActivity's fields, and clears them on unbind. The
 * one-argument constructor searches under the window's decor view, while the two-argument one
 * takes any root view. Each lookup goes through Utils.findRequiredView, which throws when an id is
 * absent, so the layout must hold all four ids.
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

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchResultsRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mSearchResultsRecycler'", RecyclerView.class);
    target.mRecyclerEmptyView = Utils.findRequiredView(source, R.id.recyclerEmptyView, "field 'mRecyclerEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsActivity target = this.target;
    // A binding can be cleared only once, because a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mSearchResultsRecycler = null;
    target.mRecyclerEmptyView = null;
  }
}
