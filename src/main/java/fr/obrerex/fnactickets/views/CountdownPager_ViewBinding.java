/*
 * Finds the pager and its indicator in the source view, checks each against its custom type, and
 * stores them on the CountdownPager. unbind sets both fields to null and drops the target.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CountdownPager_ViewBinding implements Unbinder {
  private CountdownPager target;

  @UiThread
  public CountdownPager_ViewBinding(CountdownPager target) {
    this(target, target);
  }

  @UiThread
  public CountdownPager_ViewBinding(CountdownPager target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", InfiniteCustomHeightViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", InfiniteCirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountdownPager target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPagerIndicator = null;
  }
}
