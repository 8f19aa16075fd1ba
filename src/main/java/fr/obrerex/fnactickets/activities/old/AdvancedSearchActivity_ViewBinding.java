/*
 * Binds the advanced search screen's views into AdvancedSearchActivity's fields and routes
 * location text edits and button clicks to the activity's handler methods. The constructor looks
 * up each required view under the given root and assigns it to the target. Views that get a
 * listener are also kept in private fields, so unbind can detach exactly those listeners. unbind
 * then clears the target's fields, and calling it a second time throws.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class AdvancedSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against a second unbind.
   */
  private AdvancedSearchActivity target;

  private View locationView;

  /**
   * This exact watcher instance is kept because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher locationTextWatcher;

  private View permissionErrorView;

  private View todayView;

  private View tomorrowView;

  private View categoriesView;

  private View otherDayView;

  private View searchView;

  @UiThread
  public AdvancedSearchActivity_ViewBinding(AdvancedSearchActivity target) {
    // Uses the window's decor view as the lookup root so every view in the activity can be found,
    // so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSearchActivity_ViewBinding(final AdvancedSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchQueryEditText = Utils.findRequiredViewAsType(source, R.id.search_filters_query, "field 'mSearchQueryEditText'", EditText.class);
    target.mSelectedFilterValue = Utils.findRequiredViewAsType(source, R.id.search_filters_category_value, "field 'mSelectedFilterValue'", TextView.class);
    // The view is looked up once and then cast, because the same view both fills a field and
    // receives a listener; the description string names both so a failed lookup reports them.
    view = Utils.findRequiredView(source, R.id.search_filters_location, "field 'mLocationEdit' and method 'onLocationTextChanged'");
    target.mLocationEdit = Utils.castView(view, R.id.search_filters_location, "field 'mLocationEdit'", EditText.class);
    locationView = view;
    // Only afterTextChanged forwards to the activity, once per edit with the final text; the other
    // two callbacks are deliberately empty.
    locationTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onLocationTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(locationTextWatcher);
    target.mRadiusLabelTextView = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_label, "field 'mRadiusLabelTextView'", TextView.class);
    target.mRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_seek_bar, "field 'mRadiusSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.locationPermissionError, "field 'mLocationPermissionError' and method 'onLocationPermissionErrorClick'");
    target.mLocationPermissionError = view;
    permissionErrorView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationPermissionErrorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_date_today, "field 'mTodayButton' and method 'onTodayButtonClick'");
    target.mTodayButton = Utils.castView(view, R.id.search_date_today, "field 'mTodayButton'", CheckedTextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_date_tomorrow, "field 'mTomorrowButton' and method 'onTomorrowButtonClick'");
    target.mTomorrowButton = Utils.castView(view, R.id.search_date_tomorrow, "field 'mTomorrowButton'", CheckedTextView.class);
    tomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTomorrowButtonClick();
      }
    });
    target.mOtherDayValue = Utils.findRequiredViewAsType(source, R.id.search_date_other_value, "field 'mOtherDayValue'", TextView.class);
    // Bound as a plain View with no type check, unlike its neighbours.
    target.mOtherDayImage = Utils.findRequiredView(source, R.id.search_date_other_image, "field 'mOtherDayImage'");
    target.mPriceLabelTextView = Utils.findRequiredViewAsType(source, R.id.search_filters_price_label, "field 'mPriceLabelTextView'", TextView.class);
    target.mPriceSeekBar = Utils.findRequiredViewAsType(source, R.id.search_filters_price_seek_bar, "field 'mPriceSeekBar'", SeekBar.class);
    // These three views only get click handlers and fill no field on the target, so the private
    // field is the only reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.search_filters_category, "method 'onCategoriesButtonClick'");
    categoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoriesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_date_other_day, "method 'onDateButtonClicked'");
    otherDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before any cleanup, so a repeated unbind hits the exception
    // instead of touching released views.
    AdvancedSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchQueryEditText = null;
    target.mSelectedFilterValue = null;
    target.mLocationEdit = null;
    target.mRadiusLabelTextView = null;
    target.mRadiusSeekBar = null;
    target.mLocationPermissionError = null;
    target.mTodayButton = null;
    target.mTomorrowButton = null;
    target.mOtherDayValue = null;
    target.mOtherDayImage = null;
    target.mPriceLabelTextView = null;
    target.mPriceSeekBar = null;

    ((TextView) locationView).removeTextChangedListener(locationTextWatcher);
    locationTextWatcher = null;
    locationView = null;
    permissionErrorView.setOnClickListener(null);
    permissionErrorView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    tomorrowView.setOnClickListener(null);
    tomorrowView = null;
    categoriesView.setOnClickListener(null);
    categoriesView = null;
    otherDayView.setOnClickListener(null);
    otherDayView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
