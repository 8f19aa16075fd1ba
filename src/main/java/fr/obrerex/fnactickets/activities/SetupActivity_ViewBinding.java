/*
 * Binds SetupActivity's toolbar and page indicator fields to their views by id and clears them on
 * unbind. The single-argument constructor searches the window's decor view. Both views are
 * required, and unbind works only once: a second call throws because target is already null.
 */
package fr.obrerex.fnactickets.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.obrerex.fnactickets.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    // Both lookups fail at bind time if a view is missing or of another type, naming the field in
    // the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.mPagerIndicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // target is cleared on the first unbind, so a second call raises this error rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPagerIndicator = null;
  }
}
