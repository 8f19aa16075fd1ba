/*
 * Looks up the hobbies screen's list and toolbar by id under a root view and writes them into the
 * activity's fields; unbind() reverses this, and only once per binding.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

/**
 * Binds the hobbies screen's category list and toolbar onto the activity's fields and clears them
 * again on unbind.
 */
public class HobbiesCustomHomeActivity_ViewBinding implements Unbinder {
  private HobbiesCustomHomeActivity target;

  @UiThread
  public HobbiesCustomHomeActivity_ViewBinding(HobbiesCustomHomeActivity target) {
    // The decor view is the window's root, so the lookups search the whole activity layout; the
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbiesCustomHomeActivity_ViewBinding(HobbiesCustomHomeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbiesCustomHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind() hits the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
