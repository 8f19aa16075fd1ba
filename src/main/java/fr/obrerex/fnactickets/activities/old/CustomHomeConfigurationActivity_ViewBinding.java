/*
 * Binds CustomHomeConfigurationActivity's views by id: each required view is looked up in a source
 * view, cast, and assigned to the matching activity field. Click and text-change listeners forward
 * events to the activity's handler methods. The views carrying listeners are kept in fields so
 * unbind() can detach them and clear every field. unbind() can run once; a second call throws.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.views.old.SearchTermItemView;

public class CustomHomeConfigurationActivity_ViewBinding implements Unbinder {

    private CustomHomeConfigurationActivity target;

    private TextWatcher locationTextWatcher;
    private View locationEditView;

    private View locationPermissionErrorView;
    private View artistsTermView;
    private View venuesTermView;
    private View hobbiesTermView;

    @UiThread
    public CustomHomeConfigurationActivity_ViewBinding(CustomHomeConfigurationActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomHomeConfigurationActivity_ViewBinding(final CustomHomeConfigurationActivity target, View source) {
        this.target = target;

        View view;

        // The required lookups fail with the given description when a view id is missing from the
        // layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.search_filters_location, "field 'mLocationEdit' and method 'onLocationTextChanged'");
        target.mLocationEdit = Utils.castView(view, R.id.search_filters_location, "field 'mLocationEdit'", EditText.class);
        locationEditView = view;
        // Only afterTextChanged forwards, so the activity sees each edit once, after the text has
        // changed.
        locationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onLocationTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(locationTextWatcher);
        target.mRadiusLabelTextView = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_label, "field 'mRadiusLabelTextView'", TextView.class);
        target.mRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.search_filters_radius_seek_bar, "field 'mRadiusSeekBar'", SeekBar.class);

        view = Utils.findRequiredView(source, R.id.locationPermissionError, "field 'mLocationPermissionError' and method 'onLocationPermissionErrorClick'");
        target.mLocationPermissionError = view;
        this.locationPermissionErrorView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a quick double tap does not act twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationPermissionErrorClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_artists, "field 'mArtistsTerm' and method 'onArtistsTermClick'");
        target.mArtistsTerm = Utils.castView(view, R.id.my_artists, "field 'mArtistsTerm'", SearchTermItemView.class);
        artistsTermView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArtistsTermClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_venues, "field 'mVenuesTerm' and method 'onVenuesTermClick'");
        target.mVenuesTerm = Utils.castView(view, R.id.my_venues, "field 'mVenuesTerm'", SearchTermItemView.class);
        venuesTermView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVenuesTermClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_hobbies, "field 'mHobbiesTerm' and method 'onHobbiesTermClick'");
        target.mHobbiesTerm = Utils.castView(view, R.id.my_hobbies, "field 'mHobbiesTerm'", SearchTermItemView.class);
        hobbiesTermView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHobbiesTermClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomHomeConfigurationActivity target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the guard above trips on any later call.
        this.target = null;

        target.mToolbar = null;
        target.mLocationEdit = null;
        target.mRadiusLabelTextView = null;
        target.mRadiusSeekBar = null;
        target.mLocationPermissionError = null;
        target.mArtistsTerm = null;
        target.mVenuesTerm = null;
        target.mHobbiesTerm = null;

        ((TextView) locationEditView).removeTextChangedListener(locationTextWatcher);

        // The watcher is removed from the edit just above before both references are dropped, so
        // later text changes no longer reach the activity.
        locationTextWatcher = null;
        locationEditView = null;
        // Click listeners are cleared before each view reference is dropped.
        locationPermissionErrorView.setOnClickListener(null);
        locationPermissionErrorView = null;
        artistsTermView.setOnClickListener(null);
        artistsTermView = null;
        venuesTermView.setOnClickListener(null);
        venuesTermView = null;
        hobbiesTermView.setOnClickListener(null);
        hobbiesTermView = null;
    }
}
