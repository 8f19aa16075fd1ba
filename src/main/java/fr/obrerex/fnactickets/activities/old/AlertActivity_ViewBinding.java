/*
 * Binds the six views of AlertActivity's details layout into its fields, looking them up under the
 * window's decor view or a given root. Only fields are bound here, with no listeners, so this
 * class keeps no references to the views themselves. unbind nulls every field, and a second call
 * throws.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class AlertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private AlertActivity target;

  @UiThread
  public AlertActivity_ViewBinding(AlertActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertActivity_ViewBinding(AlertActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAlertImageView = Utils.findRequiredViewAsType(source, R.id.alert_image, "field 'mAlertImageView'", GlideImageView.class);
    target.mAlertSwitch = Utils.findRequiredViewAsType(source, R.id.alert_switch, "field 'mAlertSwitch'", SwitchCompat.class);
    target.mNextEventsTitleView = Utils.findRequiredView(source, R.id.alert_next_events_title, "field 'mNextEventsTitleView'");
    target.mNextEventsRecycler = Utils.findRequiredViewAsType(source, R.id.alert_next_events, "field 'mNextEventsRecycler'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertActivity target = this.target;
    // The field is checked and nulled first, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAlertImageView = null;
    target.mAlertSwitch = null;
    target.mNextEventsTitleView = null;
    target.mNextEventsRecycler = null;
    target.mSwipeRefreshLayout = null;
  }
}
