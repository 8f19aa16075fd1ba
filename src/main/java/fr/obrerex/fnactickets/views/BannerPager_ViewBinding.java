/*
 * Fills the pager and indicator fields of a BannerPager by looking up their ids in a source view,
 * and sets both fields back to null on unbind. Unbinding twice throws.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class BannerPager_ViewBinding implements Unbinder {
  private BannerPager target;

  @UiThread
  public BannerPager_ViewBinding(BannerPager target) {
    // The target view doubles as the source searched for the ids.
    this(target, target);
  }

  @UiThread
  public BannerPager_ViewBinding(BannerPager target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", InfiniteCustomHeightViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", InfiniteCirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail on the null check above.
    this.target = null;

    target.mPager = null;
    target.mPagerIndicator = null;
  }
}
