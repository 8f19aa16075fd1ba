/*
 * ButterKnife binding for HomeSectionViewHolder: it finds the label and the nested list in source,
 * checks that each has the expected type and stores them in the holder; unbind sets them back to
 * null.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class HomeSectionViewHolder_ViewBinding implements Unbinder {
  private HomeSectionViewHolder target;

  @UiThread
  public HomeSectionViewHolder_ViewBinding(HomeSectionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, when the id is missing from
    // the layout or the view has another type.
    target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.home_section_label, "field 'mLabelTextView'", TextView.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_section_content, "field 'mContentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTextView = null;
    target.mContentRecyclerView = null;
  }
}
