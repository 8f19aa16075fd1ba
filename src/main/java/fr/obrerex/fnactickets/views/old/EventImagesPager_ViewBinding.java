/*
 * Connects EventImagesPager to its pager and circle indicator. The constructor finds both required
 * ids under the source view, checks each against its own widget class and writes them into the
 * target's fields. unbind nulls them again. The instance keeps the target only until unbind, and
 * any later unbind throws IllegalStateException.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.views.InfiniteCirclePageIndicator;
import fr.obrerex.fnactickets.views.InfiniteCustomHeightViewPager;

public class EventImagesPager_ViewBinding implements Unbinder {
  private EventImagesPager target;

  @UiThread
  public EventImagesPager_ViewBinding(EventImagesPager target) {
    this(target, target);
  }

  @UiThread
  public EventImagesPager_ViewBinding(EventImagesPager target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", InfiniteCustomHeightViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", InfiniteCirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventImagesPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPagerIndicator = null;
  }
}
