/*
 * ButterKnife binding for SearchTopicViewHolder: it fills the label and pin fields from source and
 * routes pin clicks to onPinButtonClick. unbind clears both fields, removes the click listener and
 * drops the stored pin view.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.fnactickets.R;

public class SearchTopicViewHolder_ViewBinding implements Unbinder {
  private SearchTopicViewHolder target;

  /**
   * Holds the pin view so unbind can still remove its click listener after the holder's own
   * mPinButton field has been nulled.
   */
  private View view2131296774;

  @UiThread
  public SearchTopicViewHolder_ViewBinding(final SearchTopicViewHolder target, View source) {
    this.target = target;

    target.mSearchTopicTextView = Utils.findRequiredViewAsType(source, R.id.search_topic_label, "field 'mSearchTopicTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_topic_pin, "field 'mPinButton' and method 'onPinButtonClick'");
    target.mPinButton = Utils.castView(view, R.id.search_topic_pin, "field 'mPinButton'", CheckableImageView.class);
    view2131296774 = view;
    // DebouncingOnClickListener calls doClick, which forwards to the holder's package-private
    // onPinButtonClick; target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTopicTextView = null;
    target.mPinButton = null;

    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
