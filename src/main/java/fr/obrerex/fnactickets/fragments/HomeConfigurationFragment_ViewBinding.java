/*
 * Binds the home configuration list to the fragment's mHomeSectionsRecyclerView field, throwing if
 * the layout lacks it, and clears that field on unbind. The base binding runs first in the
 * constructor and last in unbind.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class HomeConfigurationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeConfigurationFragment target;

  @UiThread
  public HomeConfigurationFragment_ViewBinding(HomeConfigurationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mHomeSectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_configuration_recycler, "field 'mHomeSectionsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeConfigurationFragment target = this.target;
    // A second unbind finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeSectionsRecyclerView = null;

    super.unbind();
  }
}
