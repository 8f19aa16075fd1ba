/*
 * Attaches and detaches the four child views of an alert row. The constructor finds each required
 * id under the source view, checks it against its expected type and writes it into the matching
 * target field. Unbind nulls those same fields once. The one-argument constructor uses the target
 * itself as the source, which fits a view that inflated its layout into itself.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class AlertSearchView_ViewBinding implements Unbinder {
  private AlertSearchView target;

  @UiThread
  public AlertSearchView_ViewBinding(AlertSearchView target) {
    this(target, target);
  }

  @UiThread
  public AlertSearchView_ViewBinding(AlertSearchView target, View source) {
    this.target = target;

    target.mAlertImage = Utils.findRequiredViewAsType(source, R.id.alert_image, "field 'mAlertImage'", GlideImageView.class);
    target.mAlertName = Utils.findRequiredViewAsType(source, R.id.alert_name, "field 'mAlertName'", TextView.class);
    target.mAlertSubname = Utils.findRequiredViewAsType(source, R.id.alert_subname, "field 'mAlertSubname'", TextView.class);
    target.mChecked = Utils.findRequiredViewAsType(source, R.id.alert_checked, "field 'mChecked'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertSearchView target = this.target;
    // Target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertImage = null;
    target.mAlertName = null;
    target.mAlertSubname = null;
    target.mChecked = null;
  }
}
