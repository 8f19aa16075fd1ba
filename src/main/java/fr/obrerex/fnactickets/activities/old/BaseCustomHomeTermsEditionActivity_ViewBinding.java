/*
 * Fills BaseCustomHomeTermsEditionActivity's toolbar, swipe list and empty-text fields by looking
 * up their ids in a view hierarchy, and clears them in unbind. A binding can be unbound once.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.swipe.SwipeToDeleteRecyclerView;
import fr.obrerex.fnactickets.R;

public class BaseCustomHomeTermsEditionActivity_ViewBinding implements Unbinder {
  private BaseCustomHomeTermsEditionActivity target;

  @UiThread
  public BaseCustomHomeTermsEditionActivity_ViewBinding(BaseCustomHomeTermsEditionActivity target) {
    // With no source view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCustomHomeTermsEditionActivity_ViewBinding(BaseCustomHomeTermsEditionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    // Each required lookup throws if the id is missing or the view is not of the expected type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeToDeleteRecyclerView.class);
    target.mRecyclerEmptyView = Utils.findRequiredViewAsType(source, R.id.recyclerEmptyView, "field 'mRecyclerEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCustomHomeTermsEditionActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRecyclerEmptyView = null;
  }
}
