/*
 * Binds the basket badge's root container and count label into BasketView and clears them on
 * unbind. The root is looked up as a plain View because only its visibility changes. The label
 * must be a TextView. A second unbind throws because the target was already dropped.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class BasketView_ViewBinding implements Unbinder {
  private BasketView target;

  @UiThread
  public BasketView_ViewBinding(BasketView target) {
    this(target, target);
  }

  @UiThread
  public BasketView_ViewBinding(BasketView target, View source) {
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
    target.mItemsCountLabel = Utils.findRequiredViewAsType(source, R.id.itemsCountLabel, "field 'mItemsCountLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mItemsCountLabel = null;
  }
}
