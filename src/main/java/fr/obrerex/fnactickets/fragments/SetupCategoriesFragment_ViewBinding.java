/*
 * Attaches the category grid and validate button of SetupCategoriesFragment to their views and
 * sends validate taps to validateCustomThemes. unbind clears the fields and detaches the listener.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class SetupCategoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SetupCategoriesFragment target;

  private View view7f0d00cf;

  @UiThread
  public SetupCategoriesFragment_ViewBinding(final SetupCategoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This is a required lookup: a layout without this id makes binding fail with a message naming
    // the field.
    target.mCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mCategoriesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mValidateButton, "field 'mValidateButton' and method 'validateCustomThemes'");
    target.mValidateButton = Utils.castView(view, R.id.mValidateButton, "field 'mValidateButton'", TextView.class);
    // The button is kept here so unbind can remove its click listener after the fields are nulled.
    view7f0d00cf = view;
    // The debouncing listener ignores a tap that follows another too closely, so validation is not
    // sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateCustomThemes();
      }
    });
  }

  @Override
  public void unbind() {
    SetupCategoriesFragment target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoriesRecyclerView = null;
    target.mValidateButton = null;

    // Removing the listener drops the view's reference to the fragment.
    view7f0d00cf.setOnClickListener(null);
    view7f0d00cf = null;

    super.unbind();
  }
}
