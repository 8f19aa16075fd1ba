/*
 * Looks up the three views that TicketBarCodeActivity uses and stores them in its fields, then
 * sets them back to null when unbind is called.
 */
package fr.obrerex.fnactickets.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class TicketBarCodeActivity_ViewBinding implements Unbinder {
  private TicketBarCodeActivity target;

  @UiThread
  public TicketBarCodeActivity_ViewBinding(TicketBarCodeActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole window, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketBarCodeActivity_ViewBinding(TicketBarCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted text names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDigitalCode = Utils.findRequiredViewAsType(source, R.id.ticket_digital_code_image, "field 'mDigitalCode'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketBarCodeActivity target = this.target;
    // A second unbind throws instead of passing silently, and clearing target before the fields
    // makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views.
    target.mSwipeRefreshLayout = null;
    target.mDigitalCode = null;
    target.mToolbar = null;
  }
}
