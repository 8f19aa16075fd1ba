/*
 * Butter Knife binding for BaseCategoriesFragment. The constructor finds the list and its empty
 * view in the inflated view and stores them in the fragment, and unbind clears them before the
 * parent binding clears its own fields.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class BaseCategoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseCategoriesFragment target;

  @UiThread
  public BaseCategoriesFragment_ViewBinding(BaseCategoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerEmptyView = Utils.findRequiredView(source, R.id.recyclerEmptyView, "field 'mRecyclerEmptyView'");
  }

  @Override
  public void unbind() {
    BaseCategoriesFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerEmptyView = null;

    super.unbind();
  }
}
