/*
 * Wires the home fragment's RecyclerView for ButterKnife. The constructor runs the base binding,
 * then looks the view up by id as a required view. unbind sets the field back to null before the
 * base unbind.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mHomePageContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_custom_content, "field 'mHomePageContentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePageContentRecyclerView = null;

    super.unbind();
  }
}
