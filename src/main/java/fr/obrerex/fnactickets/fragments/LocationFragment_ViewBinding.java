/*
 * Connects LocationFragment's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view, assigns it to the fragment and attaches listeners that
 * forward focus changes, after-text changes and clicks to the fragment's methods. The three views
 * that carry listeners are also kept here, so unbind can detach those listeners. unbind clears the
 * fragment's view fields and listeners, then calls the parent unbind, and it may run only once.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class LocationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; the check in unbind relies on this.
   */
  private LocationFragment target;

  /**
   * Views kept only so unbind can remove the listeners attached below, along with the watcher
   * instance that removeTextChangedListener needs.
   */
  private View view2131296527;
  private TextWatcher view2131296527TextWatcher;
  private View view2131296529;
  private View view2131296924;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", ImageView.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.location_inputlayout, "field 'mTextInputLayout'", TextInputLayout.class);
    // One lookup serves the field and both handlers, so the description names all three for the
    // error message.
    view = Utils.findRequiredView(source, R.id.location_edittext, "field 'mTextInputEditText', method 'onLocationTextFocused', and method 'onLocationTextChanged'");
    target.mTextInputEditText = Utils.castView(view, R.id.location_edittext, "field 'mTextInputEditText'", TextInputEditText.class);
    view2131296527 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLocationTextFocused(p0, p1);
      }
    });
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback that the fragment
    // asked for; it also fires for text set by code, which is why the fragment keeps its
    // mIsLoadingFields flag.
    view2131296527TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onLocationTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296527TextWatcher);
    target.mLocationViewSwitcher = Utils.findRequiredViewAsType(source, R.id.location_viewswitcher, "field 'mLocationViewSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.location_mylocation, "field 'mMyLocation' and method 'onMyLocationClick'");
    target.mMyLocation = Utils.castView(view, R.id.location_mylocation, "field 'mMyLocation'", AppCompatButton.class);
    view2131296529 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts one
    // location request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClick();
      }
    });
    // Bound as a plain View, with no cast.
    target.mRadiusLayout = Utils.findRequiredView(source, R.id.search_filters_radius_layout, "field 'mRadiusLayout'");
    target.mRadiusValueTextView = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_value, "field 'mRadiusValueTextView'", TextView.class);
    target.mRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_seek_bar, "field 'mRadiusSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.validate_location_button, "field 'mValidateButton' and method 'onValidateLocation'");
    target.mValidateButton = Utils.castView(view, R.id.validate_location_button, "field 'mValidateButton'", TextView.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateLocation();
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTextInputLayout = null;
    target.mTextInputEditText = null;
    target.mLocationViewSwitcher = null;
    target.mMyLocation = null;
    target.mRadiusLayout = null;
    target.mRadiusValueTextView = null;
    target.mRadiusSeekBar = null;
    target.mValidateButton = null;

    // Listeners are removed from the kept views so they stop calling into the fragment.
    view2131296527.setOnFocusChangeListener(null);
    ((TextView) view2131296527).removeTextChangedListener(view2131296527TextWatcher);
    view2131296527TextWatcher = null;
    view2131296527 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;

    // The parent unbind runs last, after this class's references are cleared.
    super.unbind();
  }
}
