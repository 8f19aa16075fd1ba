/*
 * Fills and clears the header view's text field. The constructor finds alert_header under a source
 * view and stores it on the target. Unbind drops the target and nulls that field, so each instance
 * serves one target for one bind-unbind cycle.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class AlertSearchHeaderView_ViewBinding implements Unbinder {
  private AlertSearchHeaderView target;

  @UiThread
  public AlertSearchHeaderView_ViewBinding(AlertSearchHeaderView target) {
    this(target, target);
  }

  @UiThread
  public AlertSearchHeaderView_ViewBinding(AlertSearchHeaderView target, View source) {
    this.target = target;

    // A TextView is required under this id. The quoted field name describes the field in the
    // lookup's error.
    target.mAlertHeader = Utils.findRequiredViewAsType(source, R.id.alert_header, "field 'mAlertHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertSearchHeaderView target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertHeader = null;
  }
}
