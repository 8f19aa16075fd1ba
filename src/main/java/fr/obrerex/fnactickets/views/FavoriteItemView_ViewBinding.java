/*
 * Assigns the single CheckedTextView label of a FavoriteItemView, found by id under a source view,
 * and clears it in unbind. A second unbind throws because the stored target is already null.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class FavoriteItemView_ViewBinding implements Unbinder {
  private FavoriteItemView target;

  @UiThread
  public FavoriteItemView_ViewBinding(FavoriteItemView target) {
    this(target, target);
  }

  @UiThread
  public FavoriteItemView_ViewBinding(FavoriteItemView target, View source) {
    this.target = target;

    // This fails at bind time if the layout lacks favorite_label or it is not a CheckedTextView.
    target.mFavoriteLabelTextView = Utils.findRequiredViewAsType(source, R.id.favorite_label, "field 'mFavoriteLabelTextView'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavoriteLabelTextView = null;
  }
}
