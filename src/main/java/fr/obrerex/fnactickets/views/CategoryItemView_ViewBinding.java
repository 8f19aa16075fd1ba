/*
 * Fills the image and label fields of a CategoryItemView from their ids in a source view, and
 * nulls them on unbind. A second unbind throws because the target is cleared the first time.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CategoryItemView_ViewBinding implements Unbinder {
  private CategoryItemView target;

  @UiThread
  public CategoryItemView_ViewBinding(CategoryItemView target) {
    this(target, target);
  }

  @UiThread
  public CategoryItemView_ViewBinding(CategoryItemView target, View source) {
    this.target = target;

    target.mCategoryImage = Utils.findRequiredViewAsType(source, R.id.mCategoryImage, "field 'mCategoryImage'", ImageView.class);
    // The label field is filled from the view with id mCategoryTitle.
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, R.id.mCategoryTitle, "field 'mCategoryLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryImage = null;
    target.mCategoryLabel = null;
  }
}
