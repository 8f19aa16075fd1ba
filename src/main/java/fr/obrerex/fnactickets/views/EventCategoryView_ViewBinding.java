/*
 * Fills the label and image fields of an EventCategoryView by looking up their ids under a source
 * view, and clears them again in unbind.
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

public class EventCategoryView_ViewBinding implements Unbinder {
  private EventCategoryView target;

  @UiThread
  public EventCategoryView_ViewBinding(EventCategoryView target) {
    // The single-argument form searches the view's own children, which suits a card that inflated
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public EventCategoryView_ViewBinding(EventCategoryView target, View source) {
    this.target = target;

    target.mCategoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'mCategoryImage'", ImageView.class);
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'mCategoryLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCategoryView target = this.target;
    // target is set to null just below, so a second unbind ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryImage = null;
    target.mCategoryLabel = null;
  }
}
