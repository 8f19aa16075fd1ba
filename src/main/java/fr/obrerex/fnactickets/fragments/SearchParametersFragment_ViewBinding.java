/*
 * Connects the fragment's view fields and click handlers to views in its layout, and undoes that
 * on unbind. The constructor looks up each required view and casts it to the field's type. For a
 * clickable view it also attaches a debouncing listener that calls the matching fragment method,
 * and keeps the view in a field so unbind can detach it. unbind clears the fragment's view fields,
 * removes every listener, then hands over to the base binding, and it can succeed only once per
 * binding.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class SearchParametersFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SearchParametersFragment target;

  /**
   * Each view field like this one holds one clickable view so unbind can remove its listener.
   * Target fields alone would not be enough, because mFilterValidate has no field in the fragment.
   */
  private View view2131296553;

  private View view2131296556;

  private View view2131296547;

  private View view2131296571;

  private View view2131296573;

  private View view2131296585;

  private View view2131296584;

  private View view2131296587;

  private View view2131296562;

  @UiThread
  public SearchParametersFragment_ViewBinding(final SearchParametersFragment target,
      View source) {
    // The base binding runs before any of this fragment's fields are set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout and uses this description in
    // its message; castView likewise fails when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.mCheapFilter, "field 'mCheapFilter' and method 'onCheapFilterSelected'");
    target.mCheapFilter = Utils.castView(view, R.id.mCheapFilter, "field 'mCheapFilter'", Button.class);
    view2131296553 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheapFilterSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mCostlyFilter, "field 'mCostlyFilter' and method 'onCostlyFilterSelected'");
    target.mCostlyFilter = Utils.castView(view, R.id.mCostlyFilter, "field 'mCostlyFilter'", Button.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCostlyFilterSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mBestSalesFilter, "field 'mBestSalesFilter' and method 'onBestSalesFilterSelected'");
    target.mBestSalesFilter = Utils.castView(view, R.id.mBestSalesFilter, "field 'mBestSalesFilter'", Button.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestSalesFilterSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mNewsFilter, "field 'mNewsFilter' and method 'onNewsFilterSelected'");
    target.mNewsFilter = Utils.castView(view, R.id.mNewsFilter, "field 'mNewsFilter'", Button.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsFilterSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mOrderFilter, "field 'mOrderFilter' and method 'onOrderFilterSelected'");
    target.mOrderFilter = Utils.castView(view, R.id.mOrderFilter, "field 'mOrderFilter'", Button.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderFilterSelected();
      }
    });
    // mFilterDate has no click handler, so it is bound with no cast and no kept view.
    target.mFilterDate = Utils.findRequiredView(source, R.id.mFilterDate, "field 'mFilterDate'");
    view = Utils.findRequiredView(source, R.id.mTonightButton, "field 'mTonightButton' and method 'onTonightSelected'");
    target.mTonightButton = Utils.castView(view, R.id.mTonightButton, "field 'mTonightButton'", TextView.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTonightSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTomorrowButton, "field 'mTomorrowButton' and method 'onTomorrowSelected'");
    target.mTomorrowButton = Utils.castView(view, R.id.mTomorrowButton, "field 'mTomorrowButton'", TextView.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTomorrowSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.mWeekendButton, "field 'mWeekendButton' and method 'onWeekendSelected'");
    target.mWeekendButton = Utils.castView(view, R.id.mWeekendButton, "field 'mWeekendButton'", TextView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekendSelected();
      }
    });
    // The next views have no click handlers, so each is looked up and cast in one call.
    target.mCalendarPicker = Utils.findRequiredViewAsType(source, R.id.mCalendar, "field 'mCalendarPicker'", MaterialCalendarView.class);
    target.mMinPriceEdittext = Utils.findRequiredViewAsType(source, R.id.mMinPriceEdittext, "field 'mMinPriceEdittext'", EditText.class);
    target.mMaxPriceEdittext = Utils.findRequiredViewAsType(source, R.id.mMaxPriceEdittext, "field 'mMaxPriceEdittext'", EditText.class);
    target.mFilterType = Utils.findRequiredView(source, R.id.mFilterType, "field 'mFilterType'");
    target.mCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.mCategoriesRecyclerView, "field 'mCategoriesRecyclerView'", RecyclerView.class);
    // The validate button has no fragment field; only its listener is attached, and view2131296562
    // keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.mFilterValidate, "method 'onFiltersValidated'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiltersValidated();
      }
    });
  }

  @Override
  public void unbind() {
    SearchParametersFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that runs after
    // unbind must not touch them.
    target.mCheapFilter = null;
    target.mCostlyFilter = null;
    target.mBestSalesFilter = null;
    target.mNewsFilter = null;
    target.mOrderFilter = null;
    target.mFilterDate = null;
    target.mTonightButton = null;
    target.mTomorrowButton = null;
    target.mWeekendButton = null;
    target.mCalendarPicker = null;
    target.mMinPriceEdittext = null;
    target.mMaxPriceEdittext = null;
    target.mFilterType = null;
    target.mCategoriesRecyclerView = null;

    // Listeners are removed before the views are dropped, so the detached views no longer call
    // into the fragment.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
