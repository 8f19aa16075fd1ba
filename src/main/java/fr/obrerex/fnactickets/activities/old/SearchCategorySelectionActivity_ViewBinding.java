/*
 * Sets SearchCategorySelectionActivity's toolbar field from the view tree and clears it again on
 * unbind. It binds only that one required view and no listeners.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class SearchCategorySelectionActivity_ViewBinding implements Unbinder {
  private SearchCategorySelectionActivity target;

  @UiThread
  public SearchCategorySelectionActivity_ViewBinding(SearchCategorySelectionActivity target) {
    // The decor view of the activity's window is the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCategorySelectionActivity_ViewBinding(SearchCategorySelectionActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategorySelectionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
