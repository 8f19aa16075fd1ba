/*
 * ButterKnife binding for HomeHeaderViewHolder: the constructor finds the settings button and
 * search placeholder in source and writes them into the holder's fields, and unbind sets those
 * fields back to null.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class HomeHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeHeaderViewHolder target;

  @UiThread
  public HomeHeaderViewHolder_ViewBinding(HomeHeaderViewHolder target, View source) {
    this.target = target;

    target.mSettingsButton = Utils.findRequiredView(source, R.id.search_view_settings, "field 'mSettingsButton'");
    target.mSearchField = Utils.findRequiredView(source, R.id.search_placeholder, "field 'mSearchField'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsButton = null;
    target.mSearchField = null;
  }
}
