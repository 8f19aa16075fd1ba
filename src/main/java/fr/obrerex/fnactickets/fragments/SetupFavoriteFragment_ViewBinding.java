/*
 * Only wires the Next button of SetupFavoriteFragment to goToHomeActivity; no fields are bound.
 * The view is kept so unbind can detach the listener.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class SetupFavoriteFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SetupFavoriteFragment target;

  private View view7f0d00b4;

  @UiThread
  public SetupFavoriteFragment_ViewBinding(final SetupFavoriteFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A layout without mNextButton makes binding fail with a message naming the method.
    view = Utils.findRequiredView(source, R.id.mNextButton, "method 'goToHomeActivity'");
    view7f0d00b4 = view;
    // The debouncing listener ignores a second tap that comes too soon, so home is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHomeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0d00b4.setOnClickListener(null);
    view7f0d00b4 = null;

    super.unbind();
  }
}
