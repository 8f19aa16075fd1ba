/*
 * Binds the category row's icon, label and collapse arrow into ExpandableEventCategoryView and
 * clears them again. The constructor finds each required id under the source view as the expected
 * widget type and assigns the target's field. unbind reads and clears the stored target first, so
 * calling it twice throws, then nulls the three fields. The one-argument form uses the target
 * itself as the source view.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class ExpandableEventCategoryView_ViewBinding implements Unbinder {
  private ExpandableEventCategoryView target;

  @UiThread
  public ExpandableEventCategoryView_ViewBinding(ExpandableEventCategoryView target) {
    this(target, target);
  }

  @UiThread
  public ExpandableEventCategoryView_ViewBinding(ExpandableEventCategoryView target, View source) {
    this.target = target;

    target.mCategoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'mCategoryImage'", ImageView.class);
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'mCategoryLabel'", TextView.class);
    target.mCategoryCollapseIndicator = Utils.findRequiredViewAsType(source, R.id.category_collapse, "field 'mCategoryCollapseIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableEventCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryImage = null;
    target.mCategoryLabel = null;
    target.mCategoryCollapseIndicator = null;
  }
}
