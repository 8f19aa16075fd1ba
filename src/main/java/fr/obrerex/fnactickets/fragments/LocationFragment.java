/*
 * Lets the user choose the centre and radius of a search area, either from the device location or
 * by geocoding typed text, and keeps the result in the shared DataContainer singleton. On view
 * creation it restores the stored radius and then one of three things: the stored custom text, the
 * stored coordinates or fallback coordinates. It then draws a static map image with Glide. Seek
 * bar, text, focus and button callbacks all lead to updateUi or onUserLocationClick, which write
 * the custom text and coordinates to DataContainer and redraw the map. The mIsLoadingFields flag
 * makes the text listener ignore the one change that follows text set by the code itself.
 */
package fr.obrerex.fnactickets.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.PermissionUtils;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.SetupActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.MapQuestGeocodedLocation;
import fr.obrerex.fnactickets.network.Geocoding;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Registers itself as the seek bar listener in onViewCreated, so the seek bar callbacks below show
 * the radius and save it.
 */
public class LocationFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Argument key holding the Theme ordinal, written by getInstance and read in onViewCreated.
     */
    public static final String EXTRA_THEME = "EXTRA_THEME";

    /**
     * Request codes used with {@link PermissionUtils}.
     */
    private static final int RC_LOCATION_PERMISSIONS = 303;
    /**
     * Fallback map centre, used when there is neither stored custom text nor stored coordinates.
     */
    private static final float DEFAULT_LOCATION_LAT = 46.258617f;
    private static final float DEFAULT_LOCATION_LON = 1.707238f;
    /**
     * Radius bounds in km mapped onto the seek bar: progress p gives radius p * DISTANCE_STEP +
     * DISTANCE_MIN, so a bar max of 300 - 1 = 299 covers 1 to 300 km.
     */
    private static final int DISTANCE_MAX = 300;
    private static final int DISTANCE_MIN = 1;
    private static final int DISTANCE_STEP = 1;

    @BindView(R.id.search_filters_radius_value)
    protected TextView mRadiusValueTextView;
    @BindView(R.id.search_filters_radius_seek_bar)
    protected SeekBar mRadiusSeekBar;
    @BindView(R.id.location_mylocation)
    protected AppCompatButton mMyLocation;
    @BindView(R.id.mapview)
    protected ImageView mMapView;
    @BindView(R.id.location_inputlayout)
    protected TextInputLayout mTextInputLayout;
    @BindView(R.id.location_edittext)
    protected TextInputEditText mTextInputEditText;
    @BindView(R.id.search_filters_radius_layout)
    protected View mRadiusLayout;
    @BindView(R.id.location_viewswitcher)
    protected ViewSwitcher mLocationViewSwitcher;
    @BindView(R.id.validate_location_button)
    protected TextView mValidateButton;

    /**
     * Detected user Location (using Gps or Network informations)
     */
    private Location mUserLocation;
    /**
     * Location as result of a Geolocation search (either using Gps or user custom entry)
     */
    private Location mLocationSelected;
    private NumberFormat mDistanceFormatter = NumberFormat.getInstance(Locale.FRANCE);
    private Theme mTheme = Theme.PROFILE;
    /**
     * True while the next text change comes from code rather than typing; it starts true so the
     * text restored in onViewCreated does not start a new search.
     */
    private boolean mIsLoadingFields = true;

    /**
     * The theme is stored as its ordinal, so reordering Theme changes what existing arguments
     * mean.
     */
    public static LocationFragment getInstance(@NonNull Theme theme) {
        LocationFragment fragment = new LocationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_THEME, theme.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // A missing key falls back to PROFILE; the ordinal indexes Theme.values() directly.
            int themeOrdinal = getArguments().getInt(EXTRA_THEME, Theme.PROFILE.ordinal());
            mTheme = Theme.values()[themeOrdinal];
        }

        // SETUP casts the host to SetupActivity, so this theme works only inside that activity; it
        // hides the toolbar and shows the validate button.
        if (mTheme == Theme.SETUP) {
            ((SetupActivity) getParentActivity()).setToolbarTitle(true, R.drawable.icon_location_white, R.string.tuto_location_title, R.string.tuto_location_subtitle);
            ((SetupActivity) getParentActivity()).setPagerIndicatorPosition(2);
            setToolbarVisible(false);
            mValidateButton.setVisibility(View.VISIBLE);
        } else {
            getParentActivity().setActionBarTitle(R.string.location_title);
        }

        updateLocation();
        mLocationSelected = new Location();

        // The stored radius is divided by 1000 for the label and the seek bar, the inverse of the
        // multiplication in onStopTrackingTouch; e.g. a stored 50000 gives the label 50 and
        // progress (50 - 1) / 1 = 49.
        mRadiusValueTextView.setText(getString(R.string.location_distance, mDistanceFormatter.format(DataContainer.INSTANCE.getSearchRadius() / 1000)));
        mRadiusSeekBar.setMax(DISTANCE_MAX - DISTANCE_MIN);
        mRadiusSeekBar.setProgress((int) ((DataContainer.INSTANCE.getSearchRadius() / 1000 - DISTANCE_MIN) / DISTANCE_STEP));
        mRadiusSeekBar.setOnSeekBarChangeListener(this);

        // Restore priority: stored custom text first, then stored coordinates, then the fallback
        // point.
        if (!TextUtils.isEmpty(DataContainer.INSTANCE.getCustomLocation())) {
            mTextInputEditText.setText(DataContainer.INSTANCE.getCustomLocation());
            // The setText above was swallowed by mIsLoadingFields. Only a successful geocode with
            // coordinates updates the stored point and the map, while the field still holds that text.
            final String customLocation = DataContainer.INSTANCE.getCustomLocation();
            new Geocoding(getString(R.string.map_quest_api_key)).geocoding(customLocation, new Geocoding.Callback() {
                @Override
                public void onSuccess(String address, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                    if (latLng != null && customLocation.equals(mTextInputEditText.getText().toString())) {
                        mLocationSelected.setLongitude(latLng.longitude.floatValue());
                        mLocationSelected.setLatitude(latLng.latitude.floatValue());

                        DataContainer.INSTANCE.setGPSLocation(mLocationSelected);
                        onMapLocationUpdated(mLocationSelected);
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } else if (DataContainer.INSTANCE.hasGPSLocation()) {
            // Coordinates without custom text mean device mode, so the switcher shows child 1,
            // which updateUi treats as following the device; the address looked up afterwards only
            // fills the field.
            mLocationSelected = DataContainer.INSTANCE.getGPSLocation();

            onMapLocationUpdated(mLocationSelected);
            mLocationViewSwitcher.setDisplayedChild(1);
            new Geocoding(getString(R.string.map_quest_api_key)).geocoding(mLocationSelected, new Geocoding.Callback() {
                @Override
                public void onSuccess(String address, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                    if (!TextUtils.isEmpty(address)) {
                        mTextInputEditText.setText(address);
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } else {
            // The fallback point is drawn but not stored in DataContainer.
            mLocationSelected.setLongitude(DEFAULT_LOCATION_LON);
            mLocationSelected.setLatitude(DEFAULT_LOCATION_LAT);

            onMapLocationUpdated(mLocationSelected);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the label follows the drag; nothing is stored until onStopTrackingTouch. E.g.
        // progress 49 gives 49 * 1 + 1 = 50.
        long radius = (long) (mRadiusSeekBar.getProgress() * DISTANCE_STEP + DISTANCE_MIN);
        mRadiusValueTextView.setText(getString(R.string.location_distance, mDistanceFormatter.format(radius)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long radius = (long) (mRadiusSeekBar.getProgress() * DISTANCE_STEP + DISTANCE_MIN);
        // Stored as radius * 1000, e.g. 50 becomes 50000; updateUi then refreshes the location and
        // redraws the map so the circle uses the new radius.
        DataContainer.INSTANCE.setSearchRadius(radius * 1000);
        updateLocation();
        updateUi();
    }

    @OnTextChanged(value = R.id.location_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onLocationTextChanged() {
        // Skips exactly one change after code has set the text, then clears the flag so that later
        // typing is handled.
        if (!mIsLoadingFields) {
            updateLocationSearchParameters();
            updateUi();
        }
        mIsLoadingFields = false;
    }

    @OnFocusChange(R.id.location_edittext)
    void onLocationTextFocused(View view, boolean hasFocus) {
        // Focusing the field returns to text-entry mode, forgets the stored point and text and
        // empties the field; the flag is raised first so clearing the text does not start a
        // search.
        if (hasFocus) {
            mLocationViewSwitcher.setDisplayedChild(0);

            DataContainer.INSTANCE.setGPSLocation(null);
            DataContainer.INSTANCE.setCustomLocation(null);
            mIsLoadingFields = true;
            mTextInputEditText.setText("");
        }
    }

    private void updateUi() {
        final String locationStr = mTextInputEditText.getText().toString();
        // Re-syncs the seek bar from the stored radius with the same conversion as onViewCreated.
        int radiusProgress = (int) ((DataContainer.INSTANCE.getSearchRadius() / 1000 - DISTANCE_MIN) / DISTANCE_STEP);
        mRadiusSeekBar.setProgress(radiusProgress);
        mRadiusValueTextView.setText(getString(R.string.location_distance, mDistanceFormatter.format(DataContainer.INSTANCE.getSearchRadius() / 1000)));

        updateLocation();
        // Device mode (child 1) with a known device location wins over typed text; the custom text
        // is cleared so a later restore uses the coordinates instead.
        if ((mUserLocation != null) && (mLocationViewSwitcher.getDisplayedChild() == 1)) {
            DataContainer.INSTANCE.setCustomLocation(null);
            DataContainer.INSTANCE.setGPSLocation(mUserLocation);
            onMapLocationUpdated(mUserLocation);
        } else if (!TextUtils.isEmpty(locationStr)) {
            new Geocoding(getString(R.string.map_quest_api_key)).geocoding(locationStr, new Geocoding.Callback() {
                @Override
                public void onSuccess(String address, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                    // Applied only if the field still holds the searched text, so a slow reply for
                    // older input cannot overwrite newer input; text and coordinates are stored
                    // together.
                    if (latLng != null && locationStr.equals(mTextInputEditText.getText().toString())) {
                        Location loc = new Location();
                        loc.setLongitude(latLng.longitude.floatValue());
                        loc.setLatitude(latLng.latitude.floatValue());

                        DataContainer.INSTANCE.setCustomLocation(locationStr);
                        DataContainer.INSTANCE.setGPSLocation(loc);
                        onMapLocationUpdated(loc);
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } else {
            // An empty field outside device mode clears both stored values.
            DataContainer.INSTANCE.setCustomLocation(null);
            DataContainer.INSTANCE.setGPSLocation(null);
        }
    }

    private void onMapLocationUpdated(Location loc) {
        Context context = getContext();
        if (context != null) {
            // Marks the point and draws a filled circle around it; Locale.US keeps a dot as the
            // decimal separator in %f. The radius is progress + 1 km, which matches
            // onProgressChanged while the step is 1. Nothing is loaded when the fragment has no
            // context.
            String url = String.format(Locale.US,
                    "https://open.mapquestapi.com/staticmap/v5/map?key=%s&locations=%f,%f&shape=%f,%f|weight:1|fill:0000ff11|border:0000ff99|radius:%dkm&defaultMarker=marker-sm-F5B11D",
                    getString(R.string.map_quest_api_key),
                    loc.getLatitude(), loc.getLongitude(),
                    loc.getLatitude(), loc.getLongitude(),
                    mRadiusSeekBar.getProgress() + 1);

            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mMapView);
        }
    }

    @OnClick(R.id.location_mylocation)
    void onMyLocationClick() {
        // Goes straight to the device location only when no permission request was started;
        // otherwise onRequestPermissionsResult continues the flow.
        if (!askForCommonPermissions()) {
            onUserLocationClick();
        }
    }

    /**
     * Returns true only when permissions are missing and a request was actually started.
     */
    private boolean askForCommonPermissions() {
        boolean isAskingPermissions = false;
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            isAskingPermissions = PermissionUtils.askForMPermissionsFragment(this, RC_LOCATION_PERMISSIONS,
                    0,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return isAskingPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_LOCATION_PERMISSIONS) {
            // Check if the first requested permission has been granted
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onUserLocationClick();
            } else {
                Toast.makeText(getContext(), getString(R.string.location_impossible), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onUserLocationClick() {
        // Clears the custom text and the field focus before reading the device location; on
        // success it stores that location, redraws the map and fills the field with the looked-up
        // address.
        DataContainer.INSTANCE.setCustomLocation(null);
        mTextInputEditText.clearFocus();

        updateLocation();
        if (mUserLocation != null) {
            // Raised so the address that the geocoding callback writes into the field does not
            // start a text search.
            mIsLoadingFields = true;
            mLocationViewSwitcher.showNext();

            DataContainer.INSTANCE.setGPSLocation(mUserLocation);
            onMapLocationUpdated(mUserLocation);
            new Geocoding(getString(R.string.map_quest_api_key)).geocoding(mUserLocation, new Geocoding.Callback() {
                @Override
                public void onSuccess(String address, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                    if (!TextUtils.isEmpty(address)) {
                        mTextInputEditText.setText(address);
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } else {
            Toast.makeText(getContext(), getString(R.string.location_impossible), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.validate_location_button)
    protected void onValidateLocation() {
        ((SetupActivity) getParentActivity()).setContentFragment(new SetupFavoriteFragment(), true);
    }

    private void updateLocation() {
        // Refreshes the cached device location; callers check mUserLocation for null afterwards.
        mUserLocation = UserLocationUtils.getUserLocation(getParentActivity());
    }

    private void updateLocationSearchParameters() {
        // Only an empty field clears state here; non-empty text is geocoded by updateUi.
        if (TextUtils.isEmpty(mTextInputEditText.getText().toString())) {
            DataContainer.INSTANCE.setCustomLocation(null);
            DataContainer.INSTANCE.setGPSLocation(null);
        }
    }

    /**
     * Order matters because the theme travels as its ordinal.
     */
    public enum Theme {
        SETUP,
        PROFILE
    }

}
