/*
 * Lets the user edit a custom home setup: a typed location, a search radius picked on a seek bar,
 * and lists of registered artists, venues and categories. Location and radius edits go straight
 * into the DataContainer singleton as they happen. The term lists are edited on a copy of the
 * stored configuration, which the child screens receive and hand back through onActivityResult. On
 * a confirmed save, the copy is stored and compared with the previous one, and any change resets
 * the Realm events' custom-home flag. For an authenticated user, one batched TickLive request then
 * adds and removes categories and reads back the server's list, which the callback merges before
 * closing the screen.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.old.SearchTermItemView;

import io.realm.Realm;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CustomHomeConfigurationActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = CustomHomeConfigurationActivity.class.getName();
    /**
     * Shared by all three edit screens, which each return the updated configuration under
     * EXTRA_CONFIGURATION.
     */
    private static final int REQUEST_GET_UPDATED_CONFIGURATION = 1;

    /**
     * The seek bar counts steps, not kilometres: its max is (50 - 5) / 5 = 9, and progress p means
     * 5 + 5p km, so progress 3 is 20 km.
     */
    private static final int DISTANCE_MIN = 5;
    private static final int DISTANCE_MAX = 50;
    private static final int DISTANCE_STEP = 5;
    /**
     * Key used both to send the working copy to child screens and to read their edited copy back;
     * CustomHomeVenuesEditionActivity reads it too.
     */
    public static final String EXTRA_CONFIGURATION = "configuration";

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.search_filters_location)
    protected EditText mLocationEdit;

    @BindView(R.id.search_filters_radius_label)
    protected TextView mRadiusLabelTextView;

    @BindView(R.id.search_filters_radius_seek_bar)
    protected SeekBar mRadiusSeekBar;

    @BindView(R.id.locationPermissionError)
    protected View mLocationPermissionError;

    @BindView(R.id.my_artists)
    protected SearchTermItemView mArtistsTerm;

    @BindView(R.id.my_venues)
    protected SearchTermItemView mVenuesTerm;

    @BindView(R.id.my_hobbies)
    protected SearchTermItemView mHobbiesTerm;

    /**
     * Opened in onCreate and closed in onDestroy; used for category name lookups and for the
     * custom-home flag reset.
     */
    private Realm mRealm;

    /**
     * Working copy; nothing in it reaches DataContainer until saveConfiguration runs.
     */
    private CustomHomeConfiguration mCurrentConfiguration;
    private NumberFormat mDistanceFormatter;
    // Location and radius as the screen opened: DataContainer takes the edits as they are made.
    private String mInitialLocation;
    /**
     * In metres, like every value passed to setSearchRadius here, so it can be compared directly
     * in saveConfiguration.
     */
    private long mInitialSearchRadius;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = RealmGuardian.getRealm();

        setSupportActionBar(mToolbar);
        initActionBar(R.string.custom_home_conf_title);

        CustomHomeConfiguration currentConfiguration = DataContainer.INSTANCE.getCustomHomeConfiguration();
        // A copy, so edits in this screen and its children leave the stored configuration
        // untouched until save.
        mCurrentConfiguration = new CustomHomeConfiguration(currentConfiguration);
        mDistanceFormatter = NumberFormat.getInstance(Locale.FRANCE);

        mLocationEdit.setText(DataContainer.INSTANCE.getCustomLocation());
        mLocationEdit.setSelection(mLocationEdit.length());
        // Read back from the edit rather than DataContainer, so a null stored location becomes ""
        // and compares equal to an empty edit at save time.
        mInitialLocation = mLocationEdit.getText().toString();
        mInitialSearchRadius = DataContainer.INSTANCE.getSearchRadius();

        // Max of 9 steps, giving positions for 5, 10, ... 50 km.
        mRadiusSeekBar.setMax((DISTANCE_MAX - DISTANCE_MIN) / DISTANCE_STEP);
        mRadiusSeekBar.setOnSeekBarChangeListener(this);

        // false lets updateUi copy the stored location into the edit if the two differ.
        updateUi(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsFacade.INSTANCE.customHomeSetupDisplayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_home_configuration;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.old_custom_home_configuration, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save_custom_configuration) {
            onSaveConfigurationButtonClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled or other results are ignored, keeping the current working copy.
        if (requestCode == REQUEST_GET_UPDATED_CONFIGURATION && resultCode == RESULT_OK) {
            mCurrentConfiguration = (CustomHomeConfiguration) data.getSerializableExtra(EXTRA_CONFIGURATION);
            // true because the location edit was not touched by the child screen.
            updateUi(true);
        }
    }

    @Override
    protected void onAuthenticatedAgain() {
        // After re-authentication the save flow restarts from the confirmation dialog.
        onSaveConfigurationButtonClick();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            // Example: progress 4 gives 5 + 4 * 5 = 25 km, stored as 25000 m.
            long radiusInKm = DISTANCE_MIN + (mRadiusSeekBar.getProgress() * DISTANCE_STEP);
            DataContainer.INSTANCE.setSearchRadius(radiusInKm * 1000);

            updateLocationPermissionLabels();
            // updateUi re-derives progress from the stored radius: 25000 / 1000 = 25, (25 - 5) / 5
            // = 4, so the bar stays where the user left it.
            updateUi(false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    // ---------------------------------------------------------------------------------------------
    // UI EVENTS CALLBACKS
    // ---------------------------------------------------------------------------------------------

    @OnTextChanged(value = R.id.search_filters_location, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onLocationTextChanged(final Editable editable) {
        // Stores the text first so updateUi reads the new value; true keeps updateUi from writing
        // the text back into the edit it came from.
        updateLocationSearchParameters();
        updateUi(true);
    }

    @OnClick(R.id.locationPermissionError)
    void onLocationPermissionErrorClick() {
        // Tapping the error re-checks whether a user location is now available.
        updateLocationPermissionLabels();
    }

    @OnClick(R.id.my_artists)
    void onArtistsTermClick() {
        // Each child screen gets the current working copy and returns an edited one under the same
        // request code.
        Intent intent = new Intent(this, CustomHomeArtistsEditionActivity.class);
        intent.putExtra(EXTRA_CONFIGURATION, mCurrentConfiguration);
        startActivityForResult(intent, REQUEST_GET_UPDATED_CONFIGURATION);
    }

    @OnClick(R.id.my_venues)
    void onVenuesTermClick() {
        Intent intent = new Intent(this, CustomHomeVenuesEditionActivity.class);
        intent.putExtra(EXTRA_CONFIGURATION, mCurrentConfiguration);
        startActivityForResult(intent, REQUEST_GET_UPDATED_CONFIGURATION);
    }

    @OnClick(R.id.my_hobbies)
    void onHobbiesTermClick() {
        Intent intent = new Intent(this, HobbiesCustomHomeActivity.class);
        intent.putExtra(EXTRA_CONFIGURATION, mCurrentConfiguration);
        startActivityForResult(intent, REQUEST_GET_UPDATED_CONFIGURATION);
    }

    // ---------------------------------------------------------------------------------------------
    // UI
    // ---------------------------------------------------------------------------------------------

    private void updateUi(final boolean isLocationTextSyncedWithEdit) {
        // Refreshes every widget from DataContainer and the working copy; the flag tells whether
        // the edit already holds the current text and must not be overwritten.
        String locationLabel = mLocationEdit.getText().toString();

        // Update location edit if not edited here
        if (!isLocationTextSyncedWithEdit && !TextUtils.equals(DataContainer.INSTANCE.getCustomLocation(), locationLabel)) {
            mLocationEdit.setText(DataContainer.INSTANCE.getCustomLocation());
            mLocationEdit.setSelection(mLocationEdit.length());
        }

        // Update seek bar label and position
        long radiusInKm = DataContainer.INSTANCE.getSearchRadius() / 1000;
        // Integer division snaps odd values down: a stored 27000 m gives 27 km and progress (27 -
        // 5) / 5 = 4, which is the 25 km position, while the label still shows 27.
        int progress = (int) ((radiusInKm - DISTANCE_MIN) / DISTANCE_STEP);
        mRadiusSeekBar.setProgress(progress);

        String formattedDistanceValue = mDistanceFormatter.format(radiusInKm);
        String text = getString(R.string.search_geolocation_radius_formatter, formattedDistanceValue);
        // The formatted string is parsed as HTML for display.
        mRadiusLabelTextView.setText(Html.fromHtml(text));

        updateLocationPermissionLabels();
        // The radius can only be changed while the location edit is empty; any typed text disables
        // the bar.
        if (!StringUtils.isNullOrEmpty(locationLabel)) {
            mRadiusSeekBar.setEnabled(false);
        } else {
            mRadiusSeekBar.setEnabled(true);
        }

        // Update terms
        List<String> ids = mCurrentConfiguration.getRegisteredCategories();
        List<String> categories = new ArrayList<>();
        for (String id : ids) {
            // Every registered id must resolve to a Realm category, since getName is called on the
            // lookup result.
            categories.add(RealmGuardian.getEventCategory(mRealm, id).getName());
        }
        // Category names are sorted case-insensitively; artists and venues keep the order the
        // configuration gives.
        Collections.sort(categories, StringUtils.CASE_INSENSITIVE_STRING_COMPARATOR_ASC);

        mArtistsTerm.bind(SearchTermItemView.ARTISTS, mCurrentConfiguration.getRegisteredArtistsNames());
        mVenuesTerm.bind(SearchTermItemView.VENUES, mCurrentConfiguration.getRegisteredVenuesNames());
        mHobbiesTerm.bind(SearchTermItemView.HOBBIES, categories);
    }

    private void onSaveConfigurationButtonClick() {
        // Only the positive button saves; the close button just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.custom_home_validate_message)
                .setPositiveButton(R.string.common_validate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        saveConfiguration();
                    }
                })
                .setNegativeButton(R.string.common_close, null)
                .create()
                .show();
    }

    private void saveConfiguration() {
        // Snapshot of the stored configuration taken before it is overwritten, needed for the
        // comparison below.
        CustomHomeConfiguration currentConfiguration = DataContainer.INSTANCE.getCustomHomeConfiguration();

        DataContainer.INSTANCE.setCustomLocation(mLocationEdit.getText().toString());
        // The working copy is stored even when nothing changed.
        DataContainer.INSTANCE.setCustomHomeConfiguration(mCurrentConfiguration);

        // first holds the category ids to add and second those to remove, as passed on to
        // saveConfiguration(toAdd, toRemove).
        final Pair<List<String>, List<String>> difference = CustomHomeConfiguration.compareConfigurations(
                currentConfiguration,
                mCurrentConfiguration
        );
        boolean hasLocationChanged = !TextUtils.equals(mInitialLocation, mLocationEdit.getText());
        boolean hasSearchRadiusChanged = mInitialSearchRadius != DataContainer.INSTANCE.getSearchRadius();

        if (!hasLocationChanged && !hasSearchRadiusChanged
                && difference.first.isEmpty() && difference.second.isEmpty()) {
            // Nothing changed, so the screen closes without setting RESULT_OK.
            onBackPressed();
        } else {
            // Set before the asynchronous work, so the caller sees RESULT_OK even if the network
            // calls later fail.
            setResult(RESULT_OK);

            // Has added / removed some categories
            RealmGuardian.resetCustomHomeFlagFromEvents(mRealm, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The network sync starts only once the Realm flag reset has succeeded.
                    saveConfiguration(
                            difference.first,
                            difference.second
                    );
                }
            });
        }
    }

    private void saveConfiguration(final List<String> toAdd, List<String> toRemove) {
        // Without an authenticated user only the local changes made in saveConfiguration() are
        // kept and the screen closes.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            ProgressDialogFragment.showProgress(this, R.string.custom_home_progress);

            // Register
            final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            for (String category : toAdd) {
                NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(request, category);
            }

            // Unregister
            for (String category : toRemove) {
                NetworkManager.INSTANCE.addTickAndLiveRemoveCustomCategoryCall(request, category);
            }

            // Queued after the adds and removes; the callback rebuilds the configuration from this
            // call's result.
            NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(request);
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mCustomCategoriesEditionCallback);
        } else {
            onBackPressed();
        }
    }

    private void updateLocationPermissionLabels() {
        // Without a user location the radius controls are hidden and the error view shown instead.
        if (UserLocationUtils.getUserLocation(this) == null) {
            mRadiusSeekBar.setVisibility(View.GONE);
            mRadiusLabelTextView.setVisibility(View.GONE);
            mLocationPermissionError.setVisibility(View.VISIBLE);
        } else {
            mRadiusSeekBar.setVisibility(View.VISIBLE);
            mRadiusLabelTextView.setVisibility(View.VISIBLE);
            mLocationPermissionError.setVisibility(View.GONE);
        }
    }

    private void updateLocationSearchParameters() {
        String location = mLocationEdit.getText().toString();
        // An empty edit is stored as null rather than as an empty string.
        if (StringUtils.isNullOrEmpty(location)) {
            DataContainer.INSTANCE.setCustomLocation(null);
            updateLocationPermissionLabels();
        } else {
            DataContainer.INSTANCE.setCustomLocation(location);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // NETWORK CALLS
    // ---------------------------------------------------------------------------------------------

    private ITaskCallback<TickLiveResponse> mCustomCategoriesEditionCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse result) {
            // Only failed add or remove calls count as failure; a failed get call leaves the
            // response below null without clearing isSuccess.
            boolean isSuccess = true;
            String errorRegisteringArtistsCategories = null;
            GetCustomHomeCategoriesResponse getCustomHomeCategoriesResponse = null;

            for (TickLiveCallResponse response : result.getResponses()) {
                final TickLiveMethod method = TickLiveMethod.parseMethodId(response.getId());
                if (!response.isSuccess() && (TickLiveMethod.ADD_CUSTOM_HOME_CATEGORY.equals(method)
                        || TickLiveMethod.REMOVE_CUSTOM_HOME_CATEGORY.equals(method))) {
                    isSuccess = false;
                    // Keeps the first error message only; later failures are still counted but
                    // their messages dropped.
                    if (errorRegisteringArtistsCategories == null && response.hasErrorMessage()) {
                        errorRegisteringArtistsCategories = response.getErrorMessage();
                    }
                }

                if (TickLiveMethod.GET_CUSTOM_HOME_CATEGORIES.equals(method)) {
                    getCustomHomeCategoriesResponse = (GetCustomHomeCategoriesResponse) response.getResult();
                }
            }

            // On failure the screen stays open and the dialog appears only if a message came back;
            // the local DataContainer changes made in saveConfiguration() remain.
            if (!isSuccess) {
                if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                    ProgressDialogFragment.hideProgress(CustomHomeConfigurationActivity.this);
                }
                if (errorRegisteringArtistsCategories != null) {
                    new AlertDialog.Builder(CustomHomeConfigurationActivity.this)
                            .setMessage(errorRegisteringArtistsCategories)
                            .setNegativeButton(R.string.common_close, null)
                            .create()
                            .show();
                }
                return;
            }

            // When the get call gave no result, nothing is merged but the screen still closes
            // below.
            if (isSuccess && getCustomHomeCategoriesResponse != null) {
                CustomHomeConfiguration customHomeConfiguration = new CustomHomeConfiguration();

                // The server's ids are registered as their parent codes, once each.
                List<String> parentCategories = new ArrayList<>();
                for (RealmEventCategory category : getCustomHomeCategoriesResponse) {
                    for (String parent : EventCategoryUtils.getParent(category.getId())) {
                        if (!parentCategories.contains(parent)) {
                            parentCategories.add(parent);
                        }
                    }
                }
                customHomeConfiguration.addRegisteredCategories(parentCategories);

                DataContainer.INSTANCE.setCustomLocation(mLocationEdit.getText().toString());
                // The radius is re-derived from the bar, so a stored 27000 m (progress 4) is saved
                // as 25000 m here.
                long radiusInKm = DISTANCE_MIN + (mRadiusSeekBar.getProgress() * DISTANCE_STEP);
                DataContainer.INSTANCE.setSearchRadius(radiusInKm * 1000);

                // The merged configuration holds only the categories returned by the server.
                DataContainer.INSTANCE.mergeCustomHomeConfiguration(customHomeConfiguration);
            }

            // Closes after a 250 ms delay; if the user is no longer authenticated the screen stays
            // open.
            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogFragment.hideProgress(CustomHomeConfigurationActivity.this);
                        onBackPressed();
                    }
                }, 250);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                ProgressDialogFragment.hideProgress(CustomHomeConfigurationActivity.this);
            }
            // Hands the Realm to the base class's expiry handling; onAuthenticatedAgain restarts
            // the save.
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable error) {
            // Only logs and hides the progress; the screen stays open and the local changes stay
            // stored.
            Log.w(TAG, "Custom home configuration could not be saved remotely", error);

            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                ProgressDialogFragment.hideProgress(CustomHomeConfigurationActivity.this);
            }
        }
    };
}
