/*
 * Looks up the checkbox of a CheckboxItemView by id in the source view and stores it in the view's
 * field. unbind clears that field and the held target.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CheckboxItemView_ViewBinding implements Unbinder {
  private CheckboxItemView target;

  @UiThread
  public CheckboxItemView_ViewBinding(CheckboxItemView target) {
    this(target, target);
  }

  @UiThread
  public CheckboxItemView_ViewBinding(CheckboxItemView target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.mCheckbox, "field 'mCheckbox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckboxItemView target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}
