/*
 * Binds SearchCategoriesFragment's search placeholder and recycler view. Both are required, so a
 * layout lacking either makes the constructor throw. unbind nulls both fields, rejects a second
 * call, then clears the base bindings.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class SearchCategoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchCategoriesFragment target;

  @UiThread
  public SearchCategoriesFragment_ViewBinding(SearchCategoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSearchPlaceholder = Utils.findRequiredViewAsType(source, R.id.searchview_placeholder, "field 'mSearchPlaceholder'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCategoriesFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchPlaceholder = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
