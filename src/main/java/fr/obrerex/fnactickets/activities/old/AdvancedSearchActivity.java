/*
 * Lets the user refine a search before running it. onCreate turns the incoming
 * SearchMethodParameters into control positions. Every later change goes through updateUi: typing
 * a place, moving a seek bar, a day button or the category result. updateUi writes the controls
 * back into the same parameters object and redraws the labels, so after each call the parameters
 * hold what the screen shows. The search button starts SearchResultsActivity with those parameters
 * and the page reset to zero.
 */
package fr.obrerex.fnactickets.activities.old;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import io.realm.Realm;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Search with filters: query, category, place or radius around the user, day and maximum price.
 * The parameters come in and go out as the Serializable extra SearchActivity.EXTRA_SEARCH_PARAMETERS.
 */
public class AdvancedSearchActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Request code for SearchCategorySelectionActivity; only a RESULT_OK answer carrying
     * parameters is read.
     */
    private static final int REQUEST_CATEGORY = 1;

    /**
     * The radius runs from 5 to 50 km in 5 km steps, as in the custom home configuration.
     */
    private static final int DISTANCE_MIN = 5;
    /**
     * With these bounds the bar has (50 - 5) / 5 = 9 steps, and progress p means 5 + 5p km.
     */
    private static final int DISTANCE_MAX = 50;
    private static final int DISTANCE_STEP = 5;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_filters_query)
    EditText mSearchQueryEditText;
    @BindView(R.id.search_filters_category_value)
    TextView mSelectedFilterValue;
    @BindView(R.id.search_filters_location)
    EditText mLocationEdit;
    @BindView(R.id.search_filters_radius_label)
    TextView mRadiusLabelTextView;
    @BindView(R.id.search_filters_radius_seek_bar)
    SeekBar mRadiusSeekBar;
    @BindView(R.id.locationPermissionError)
    View mLocationPermissionError;
    @BindView(R.id.search_date_today)
    CheckedTextView mTodayButton;
    @BindView(R.id.search_date_tomorrow)
    CheckedTextView mTomorrowButton;
    @BindView(R.id.search_date_other_value)
    TextView mOtherDayValue;
    @BindView(R.id.search_date_other_image)
    View mOtherDayImage;
    @BindView(R.id.search_filters_price_label)
    TextView mPriceLabelTextView;
    @BindView(R.id.search_filters_price_seek_bar)
    SeekBar mPriceSeekBar;

    private SearchMethodParameters mSearchParameters;
    private Realm mRealm;
    /**
     * Formats the radius and price labels with French grouping, whatever the device locale.
     */
    private final NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.FRANCE);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here and closed in onDestroy; updateUi uses it to look up the category name.
        mRealm = RealmGuardian.getRealm();

        setSupportActionBar(mToolbar);
        initActionBar(R.string.search_filter_title);

        Serializable parameters = getIntent().getSerializableExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS);
        // A missing extra, or one of another type, starts from empty parameters.
        mSearchParameters = parameters instanceof SearchMethodParameters ? (SearchMethodParameters) parameters : new SearchMethodParameters();

        mRadiusSeekBar.setMax((DISTANCE_MAX - DISTANCE_MIN) / DISTANCE_STEP);
        // The radius is held in metres; it is turned into whole km and clamped to 5..50. For
        // example, 12000 m gives 12 km, which is progress (12 - 5) / 5 = 1 and is shown as 10 km.
        long radiusInKm = Math.max(DISTANCE_MIN, Math.min(DISTANCE_MAX, mSearchParameters.getSearchRadius() / 1000));
        mRadiusSeekBar.setProgress((int) ((radiusInKm - DISTANCE_MIN) / DISTANCE_STEP));
        mRadiusSeekBar.setOnSeekBarChangeListener(this);

        // No maximum price means the highest one.
        mPriceSeekBar.setMax((SearchMethodParameters.MAX_PRICE - SearchMethodParameters.MIN_PRICE) / SearchMethodParameters.PRICE_STEP);
        // Stored prices are hundredths, hence the division by 100; a value of 0 or less means no
        // cap and puts the bar at MAX_PRICE.
        int maxPrice = mSearchParameters.getMaxPrice() > 0 ? mSearchParameters.getMaxPrice() / 100 : SearchMethodParameters.MAX_PRICE;
        // Progress counts PRICE_STEP steps above MIN_PRICE; updateUi reverses this and always
        // writes a cap back.
        mPriceSeekBar.setProgress((maxPrice - SearchMethodParameters.MIN_PRICE) / SearchMethodParameters.PRICE_STEP);
        mPriceSeekBar.setOnSeekBarChangeListener(this);

        // After the seek bars, which read the parameters: setting the place calls updateUi.
        mSearchQueryEditText.setText(mSearchParameters.getQueryText());
        mLocationEdit.setText(mSearchParameters.getLocation());
        updateUi();
        AnalyticsFacade.INSTANCE.searchFiltersDisplayed();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the filters unchanged.
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK && data != null) {
            Serializable parameters = data.getSerializableExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS);
            if (parameters instanceof SearchMethodParameters) {
                // Only the categories are taken back; the other filters set on this screen are
                // kept.
                mSearchParameters.setCategories(((SearchMethodParameters) parameters).getCategory());
                updateUi();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both seek bars report here; updateUi reads both, so it does not matter which bar moved.
        updateUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @OnTextChanged(value = R.id.search_filters_location, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onLocationTextChanged(Editable editable) {
        updateUi();
    }

    /**
     * A click rechecks the location; updateUi hides this notice once a location is known.
     */
    @OnClick(R.id.locationPermissionError)
    void onLocationPermissionErrorClick() {
        // The location may have become available since the screen was shown.
        updateUi();
    }

    @OnClick(R.id.search_date_today)
    void onTodayButtonClick() {
        AnalyticsFacade.INSTANCE.onSearchTodayClick();
        // A second click on the active day clears the day filter, so the button toggles.
        if (mSearchParameters.hasTodayDateFilter()) {
            mSearchParameters.resetDayFilter();
        } else {
            mSearchParameters.setTodayFilter();
        }
        updateUi();
    }

    @OnClick(R.id.search_date_tomorrow)
    void onTomorrowButtonClick() {
        AnalyticsFacade.INSTANCE.onSearchTomorrowClick();
        if (mSearchParameters.hasTomorrowDateFilter()) {
            mSearchParameters.resetDayFilter();
        } else {
            mSearchParameters.setTomorrowFilter();
        }
        updateUi();
    }

    @OnClick(R.id.search_filters_category)
    void onCategoriesButtonClick() {
        List<String> categories = mSearchParameters.getCategory();
        // Analytics receive the first selected category, or null when there is none.
        AnalyticsFacade.INSTANCE.onSearchCategoryClick(categories == null ? null : categories.get(0));
        Intent intent = new Intent(this, SearchCategorySelectionActivity.class);
        // The full parameters go along so the selection screen starts from the current choice; its
        // answer comes back in onActivityResult.
        intent.putExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS, mSearchParameters);
        startActivityForResult(intent, REQUEST_CATEGORY);
    }

    @OnClick(R.id.search_date_other_day)
    void onDateButtonClicked() {
        AnalyticsFacade.INSTANCE.onSearchCustomDateClick();
        // The picker opens on the chosen custom day, or on today.
        Calendar date = mSearchParameters.hasCustomDateFilter() ? mSearchParameters.getDate() : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Only the date fields are set; the time of day stays the current one.
            picked.set(year, month, dayOfMonth);
            mSearchParameters.setDateFilter(picked);
            updateUi();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @OnClick(R.id.search_button)
    void onSearchClick() {
        mSearchParameters.setQueryText(mSearchQueryEditText.getText().toString().trim());
        // A new search starts from the first page of results.
        mSearchParameters.setPage(0);
        AnalyticsFacade.INSTANCE.onSearch(mSearchParameters);

        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.putExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS, mSearchParameters);
        // Started normally, not for a result; this screen stays below the results with its
        // filters.
        startActivity(intent);
    }

    /**
     * Writes the controls' values into the parameters and shows them. A typed place replaces the
     * radius around the user, which is offered only when the user's location is known.
     */
    private void updateUi() {
        String place = mLocationEdit.getText().toString().trim();
        Location userLocation = UserLocationUtils.getUserLocation(this);
        // Progress back to km: for example, progress 3 gives 5 + 3 * 5 = 20 km, which is sent as
        // 20000 m.
        long radiusInKm = DISTANCE_MIN + mRadiusSeekBar.getProgress() * DISTANCE_STEP;
        // A typed place wins, and the user's position and radius are cleared.
        if (!TextUtils.isEmpty(place)) {
            mSearchParameters.setLocation(place);
            mSearchParameters.setUserLocation(null);
            mSearchParameters.setSearchRadius(null);
        } else {
            mSearchParameters.setLocation(null);
            mSearchParameters.setUserLocation(userLocation);
            // Without a known position no radius is sent, whatever the bar shows.
            mSearchParameters.setSearchRadius(userLocation == null ? null : radiusInKm * 1000);
        }
        boolean radiusShown = userLocation != null;
        mRadiusSeekBar.setVisibility(radiusShown ? View.VISIBLE : View.GONE);
        mRadiusLabelTextView.setVisibility(radiusShown ? View.VISIBLE : View.GONE);
        // The notice appears only when nothing can locate the search: no place typed and no known
        // position.
        mLocationPermissionError.setVisibility(TextUtils.isEmpty(place) && !radiusShown ? View.VISIBLE : View.GONE);
        // While a place is typed the bar stays visible, if a position is known, but disabled.
        mRadiusSeekBar.setEnabled(TextUtils.isEmpty(place));
        mRadiusLabelTextView.setText(Html.fromHtml(getString(R.string.search_geolocation_radius_formatter, mNumberFormat.format(radiusInKm))));

        int maxPrice = SearchMethodParameters.MIN_PRICE + mPriceSeekBar.getProgress() * SearchMethodParameters.PRICE_STEP;
        // Sent in hundredths, the unit onCreate reads back.
        mSearchParameters.setMaxPrice(maxPrice * 100);
        mPriceLabelTextView.setText(getString(R.string.search_filters_price_formatter, mNumberFormat.format(maxPrice)));

        mTodayButton.setChecked(mSearchParameters.hasTodayDateFilter());
        mTomorrowButton.setChecked(mSearchParameters.hasTomorrowDateFilter());
        boolean otherDay = mSearchParameters.hasCustomDateFilter();
        // A custom day shows its date in medium format in place of the calendar image.
        mOtherDayValue.setText(otherDay ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(mSearchParameters.getDate().getTime()) : "");
        mOtherDayImage.setVisibility(otherDay ? View.GONE : View.VISIBLE);

        List<String> categories = mSearchParameters.getCategory();
        // Only the first category is named; no category, or an id not found in Realm, shows the
        // "all" label.
        RealmEventCategory category = categories == null ? null : RealmGuardian.getEventCategory(mRealm, categories.get(0));
        mSelectedFilterValue.setText(category == null ? getString(R.string.common_all) : category.getName());
    }
}
