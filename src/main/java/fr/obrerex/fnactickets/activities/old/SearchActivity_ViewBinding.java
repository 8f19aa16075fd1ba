/*
 * Connects SearchActivity's bound fields and click handlers to views found under a root view, and
 * undoes that in unbind. The toolbar, empty view and history list are required lookups that fail
 * if the view is missing. The history list gets an item-click listener, and the filters button
 * gets a click listener.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held only so unbind can detach the item-click listener from the history list.
   */
  private View view2131296765;

  /**
   * Held only so unbind can detach the filters button's click listener.
   */
  private View view2131296752;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHistoryEmptyView = Utils.findRequiredView(source, R.id.search_history_empty, "field 'mHistoryEmptyView'");
    // One lookup serves both the mHistoryListView field and the item-click hookup.
    view = Utils.findRequiredView(source, R.id.search_history, "field 'mHistoryListView' and method 'onSearchItemClick'");
    target.mHistoryListView = Utils.castView(view, R.id.search_history, "field 'mHistoryListView'", ListView.class);
    view2131296765 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded; the activity reads the item back from the list.
        target.onSearchItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_filters_button, "method 'onFiltersButtonClick'");
    view2131296752 = view;
    // DebouncingOnClickListener drops clicks that come in right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiltersButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHistoryEmptyView = null;
    target.mHistoryListView = null;

    ((AdapterView<?>) view2131296765).setOnItemClickListener(null);
    view2131296765 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
