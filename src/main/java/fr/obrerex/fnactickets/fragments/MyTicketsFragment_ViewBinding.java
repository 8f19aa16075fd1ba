/*
 * Binds MyTicketsFragment's list view from the layout and clears it on unbind. unbind can run only
 * once: a second call throws.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class MyTicketsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyTicketsFragment target;

  @UiThread
  public MyTicketsFragment_ViewBinding(MyTicketsFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: it throws if the layout has no recyclerView of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTicketsFragment target = this.target;
    // target is set to null just below, so a null here means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
