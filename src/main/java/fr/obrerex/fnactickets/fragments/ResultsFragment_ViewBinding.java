/*
 * Connects ResultsFragment's fields and click handlers to views in its layout, and undoes that.
 * The constructor looks up the list as required, and the scroll view, spinner and two text views
 * as optional. It attaches debounced click listeners to the filter button and location container
 * only when those views exist. unbind clears every field and listener, then the base bindings.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class ResultsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ResultsFragment target;

  /**
   * Kept so unbind can detach the listener; it stays null when the layout has no filter button.
   */
  private View fabResultsFiltersView;

  private View containerLocView;

  @UiThread
  public ResultsFragment_ViewBinding(final ResultsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mGlobalScrollView = Utils.findOptionalViewAsType(source, R.id.mGlobalScrollView, "field 'mGlobalScrollView'", NestedScrollView.class);
    target.mSpinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // Only the list is required. A missing recyclerView makes this lookup throw, while the
    // optional lookups leave their fields null.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.mNoResultText = Utils.findOptionalViewAsType(source, R.id.no_result_text, "field 'mNoResultText'", TextView.class);
    target.mTextLoc = Utils.findOptionalViewAsType(source, R.id.textloc, "field 'mTextLoc'", TextView.class);
    View view;
    view = source.findViewById(R.id.fab_results_filters);
    if (view != null) {
      fabResultsFiltersView = view;
      // Debounced so that rapid repeated taps reach the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFilterButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.containerloc);
    if (view != null) {
      containerLocView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ResultsFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlobalScrollView = null;
    target.mSpinner = null;
    target.mRecycler = null;
    target.mNoResultText = null;
    target.mTextLoc = null;

    if (fabResultsFiltersView != null) {
      fabResultsFiltersView.setOnClickListener(null);
      fabResultsFiltersView = null;
    }
    if (containerLocView != null) {
      containerLocView.setOnClickListener(null);
      containerLocView = null;
    }

    // Base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
