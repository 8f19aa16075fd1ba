/*
 * Binds the label and pin button of an EventSubCategoryView and routes clicks on the pin to its
 * onPinCategoryButtonClick. unbind clears both fields, removes the click listener and throws if
 * called a second time.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.fnactickets.R;

public class EventSubCategoryView_ViewBinding implements Unbinder {
  private EventSubCategoryView target;

  /**
   * Kept so unbind can still reach the pin view and detach its listener after the target's fields
   * are cleared.
   */
  private View pinButtonView;

  @UiThread
  public EventSubCategoryView_ViewBinding(EventSubCategoryView target) {
    this(target, target);
  }

  @UiThread
  public EventSubCategoryView_ViewBinding(final EventSubCategoryView target, View source) {
    this.target = target;

    View view;
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'mCategoryLabel'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a CheckableImageView.
    view = Utils.findRequiredView(source, R.id.subcategory_pin, "field 'mPinButton' and method 'onPinCategoryButtonClick'");
    target.mPinButton = Utils.castView(view, R.id.subcategory_pin, "field 'mPinButton'", CheckableImageView.class);
    pinButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap toggles the pin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPinCategoryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSubCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryLabel = null;
    target.mPinButton = null;

    // Removing the listener drops the anonymous class's reference to the target view.
    pinButtonView.setOnClickListener(null);
    pinButtonView = null;
  }
}
