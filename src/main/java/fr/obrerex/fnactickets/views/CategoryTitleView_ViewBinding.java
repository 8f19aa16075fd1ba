/*
 * Assigns the two views of a CategoryTitleView from the source view and clears them again on
 * unbind. The one-argument constructor searches the view itself. Each findRequiredViewAsType call
 * throws when its id is missing from the source.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CategoryTitleView_ViewBinding implements Unbinder {
  private CategoryTitleView target;

  @UiThread
  public CategoryTitleView_ViewBinding(CategoryTitleView target) {
    this(target, target);
  }

  @UiThread
  public CategoryTitleView_ViewBinding(CategoryTitleView target, View source) {
    this.target = target;

    target.mCategoryLayout = Utils.findRequiredViewAsType(source, R.id.mCategoryLayout, "field 'mCategoryLayout'", LinearLayout.class);
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, R.id.mCategoryTitle, "field 'mCategoryLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTitleView target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryLayout = null;
    target.mCategoryLabel = null;
  }
}
