/*
 * Lets the user edit a SearchMethodParameters object (sort order, price bounds, a date or date
 * range, and event categories) and then hands it back. getInstance packs the parameters and two
 * visibility flags into the fragment arguments. onViewCreated unpacks them into the static field,
 * attaches the calendar listeners, starts a category request and registers for changes to the
 * Realm category results. updateData redraws every control from the parameters and runs again
 * after each date shortcut and each Realm change. The validate button copies prices and checked
 * categories into the parameters, passes them to the listener, then leaves the screen through the
 * parent activity's back handling.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.CheckboxListAdapter;
import fr.obrerex.fnactickets.interfaces.IFilterListener;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.CheckboxItemView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment available to search for criteria.
 */
public class SearchParametersFragment extends BaseFragment implements RealmChangeListener<RealmResults<RealmEventCategory>> {

    /**
     * Argument keys: getInstance writes all three and onViewCreated reads them back, where both
     * flags default to true when absent.
     */
    protected static final String EXTRA_SEARCH_METHOD_PARAMETERS = "EXTRA_SEARCH_METHOD_PARAMETERS";
    protected static final String EXTRA_BOOLEAN_SHOW_DATE_FILTER = "EXTRA_BOOLEAN_SHOW_DATE_FILTER";
    protected static final String EXTRA_BOOLEAN_SHOW_CATEGORIES_FILTER = "EXTRA_BOOLEAN_SHOW_CATEGORIES_FILTER";

    //Date filter
    @BindView(R.id.mFilterDate)
    View mFilterDate;

    @BindView(R.id.mTonightButton)
    TextView mTonightButton;

    @BindView(R.id.mTomorrowButton)
    TextView mTomorrowButton;

    @BindView(R.id.mWeekendButton)
    TextView mWeekendButton;

    /**
     * onViewCreated gives this widget both a single-date listener and a range listener, and puts
     * it in range selection mode.
     */
    @BindView(R.id.mCalendar)
    MaterialCalendarView mCalendarPicker;

    //Price
    @BindView(R.id.mMinPriceEdittext)
    EditText mMinPriceEdittext;

    /**
     * Both price fields hold whole units: onPriceValidate stores them in the parameters multiplied
     * by 100, and updateData writes them back divided by 100.
     */
    @BindView(R.id.mMaxPriceEdittext)
    EditText mMaxPriceEdittext;

    //Type filter
    @BindView(R.id.mFilterType)
    View mFilterType;

    /**
     * adjustListViewHeight sets this list's height to one measured row height times the item
     * count.
     */
    @BindView(R.id.mCategoriesRecyclerView)
    RecyclerView mCategoriesRecyclerView;

    //Sorting rules
    @BindView(R.id.mCheapFilter)
    Button mCheapFilter;

    @BindView(R.id.mCostlyFilter)
    Button mCostlyFilter;

    @BindView(R.id.mBestSalesFilter)
    Button mBestSalesFilter;

    @BindView(R.id.mNewsFilter)
    Button mNewsFilter;

    @BindView(R.id.mOrderFilter)
    Button mOrderFilter;

    /**
     * Created in onViewCreated, so updateData and onFiltersValidated depend on the view having
     * been set up first.
     */
    private CheckboxListAdapter mAdapter;
    /**
     * Live Realm results for the categories; this fragment is their change listener, so onChange
     * reruns updateData whenever they change.
     */
    private RealmResults<RealmEventCategory> mCategories;

    /**
     * Both flags are read from the arguments in onViewCreated, and updateData shows or hides the
     * date and category sections from them.
     */
    private boolean mDateFilterVisible;
    private boolean mCategoriesFilterVisible;

    /**
     * Rebuilt in onViewCreated from the categories already stored in the parameters, then passed
     * to the adapter's constructor, so a fresh list is used each time the view is created.
     */
    private List<String> mCategoriesSelected = new ArrayList<>();
    /**
     * Held by this instance only. getInstance sets it, and it is not kept in the arguments bundle.
     */
    private IFilterListener mIFilterListener;
    /**
     * Static and shared. onViewCreated sets it from the arguments, and every click handler
     * below dereferences it, so they rely on that having run first.
     */
    private static SearchMethodParameters mSearchMethodParameters;

    /**
     * Public no-argument constructor so the platform can re-create the fragment; only getInstance
     * also fills the arguments and the listener.
     */
    @Deprecated
    public SearchParametersFragment() {

    }

    /**
     * Shows both the date and the category filter sections.
     */
    public static SearchParametersFragment getInstance(@NonNull SearchMethodParameters searchMethodParameters, @Nullable IFilterListener filterListener) {
        return getInstance(searchMethodParameters, true, true, filterListener);
    }

    /**
     * The parameters travel in the Bundle as a Serializable, and onViewCreated reads them back
     * from there rather than from this call.
     */
    public static SearchParametersFragment getInstance(@NonNull SearchMethodParameters searchMethodParameters, boolean showDateFilter, boolean showCategoriesFilter, @Nullable IFilterListener filterListener) {
        SearchParametersFragment fragment = new SearchParametersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SEARCH_METHOD_PARAMETERS, searchMethodParameters);
        bundle.putBoolean(EXTRA_BOOLEAN_SHOW_DATE_FILTER, showDateFilter);
        bundle.putBoolean(EXTRA_BOOLEAN_SHOW_CATEGORIES_FILTER, showCategoriesFilter);
        fragment.setArguments(bundle);

        fragment.mIFilterListener = filterListener;

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_filter;
    }

    /**
     * Each sort handler stores its rule, then marks only its own button as selected, which is the
     * same state updateData derives from that rule.
     */
    @OnClick(R.id.mCheapFilter)
    protected void onCheapFilterSelected() {
        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.PRICE_ASCENDING);
        mCheapFilter.setSelected(true);
        mCostlyFilter.setSelected(false);
        mBestSalesFilter.setSelected(false);
        mNewsFilter.setSelected(false);
        mOrderFilter.setSelected(false);
    }

    @OnClick(R.id.mCostlyFilter)
    protected void onCostlyFilterSelected() {
        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.PRICE_DESCENDING);
        mCheapFilter.setSelected(false);
        mCostlyFilter.setSelected(true);
        mBestSalesFilter.setSelected(false);
        mNewsFilter.setSelected(false);
        mOrderFilter.setSelected(false);
    }

    @OnClick(R.id.mBestSalesFilter)
    protected void onBestSalesFilterSelected() {
        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
        mCheapFilter.setSelected(false);
        mCostlyFilter.setSelected(false);
        mBestSalesFilter.setSelected(true);
        mNewsFilter.setSelected(false);
        mOrderFilter.setSelected(false);
    }

    @OnClick(R.id.mNewsFilter)
    protected void onNewsFilterSelected() {
        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.NEWS_DESC);
        mCheapFilter.setSelected(false);
        mCostlyFilter.setSelected(false);
        mBestSalesFilter.setSelected(false);
        mNewsFilter.setSelected(true);
        mOrderFilter.setSelected(false);
    }

    @OnClick(R.id.mOrderFilter)
    protected void onOrderFilterSelected() {
        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.ALPHABETICAL_ASC);
        mCheapFilter.setSelected(false);
        mCostlyFilter.setSelected(false);
        mBestSalesFilter.setSelected(false);
        mNewsFilter.setSelected(false);
        mOrderFilter.setSelected(true);
    }

    /**
     * Date shortcuts let the parameters compute their own dates. The calendar then scrolls to the
     * resulting start date, and updateData redraws the selection.
     */
    @OnClick(R.id.mTonightButton)
    protected void onTonightSelected() {
        mSearchMethodParameters.setTodayFilter();

        Calendar calendar = mSearchMethodParameters.getStartDate();
        // Calendar.MONTH and the widget month both count from 0, so the month passes straight
        // through. This only moves the visible month; updateData marks the selection.
        mCalendarPicker.setCurrentDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        updateData();
    }

    @OnClick(R.id.mTomorrowButton)
    protected void onTomorrowSelected() {
        mSearchMethodParameters.setTomorrowFilter();

        Calendar calendar = mSearchMethodParameters.getStartDate();
        mCalendarPicker.setCurrentDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        updateData();
    }

    /**
     * Follows the same sequence as onTonightSelected; whatever start date the parameters choose
     * decides which month is shown.
     */
    @OnClick(R.id.mWeekendButton)
    protected void onWeekendSelected() {
        mSearchMethodParameters.setWeekendFilter();

        Calendar calendar = mSearchMethodParameters.getStartDate();
        mCalendarPicker.setCurrentDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        updateData();
    }

    /**
     * Reads both price fields, treating an empty field as 0, and stores them only when the pair
     * passes the check below.
     */
    protected void onPriceValidate() {
        int minPrice = 0;
        int maxPrice = 0;

        if (mMinPriceEdittext.getText().length() > 0) {
            minPrice = Integer.parseInt(mMinPriceEdittext.getText().toString());
        }

        if (mMaxPriceEdittext.getText().length() > 0) {
            maxPrice = Integer.parseInt(mMaxPriceEdittext.getText().toString());
        }

        // Trace: min 10 and max 0 pass through the second clause and store 1000 and 0. Min 20 and
        // max 10 fail both clauses, so the stored prices stay as they were. Both fields empty give
        // 0 <= 0, which stores 0 and 0.
        if (minPrice <= maxPrice || (minPrice > 0 && maxPrice == 0)) {
            // The stored values are the typed numbers times 100, so typing 15 stores 1500.
            mSearchMethodParameters.setMinPrice(minPrice * 100);
            mSearchMethodParameters.setMaxPrice(maxPrice * 100);
        }
    }

    /**
     * Prices and categories are written into the parameters before the listener sees them, and the
     * screen is left only after that.
     */
    @OnClick(R.id.mFilterValidate)
    protected void onFiltersValidated() {
        onPriceValidate();
        // When no category is checked, null is stored rather than an empty list.
        if (mAdapter.getCheckedIds().size() > 0) {
            mSearchMethodParameters.setCategories(mAdapter.getCheckedIds());
        } else {
            mSearchMethodParameters.setCategories(null);
        }
        // The listener may be null, and it is null on any instance built through the constructor
        // alone, because only getInstance assigns it.
        if (mIFilterListener != null) {
            mIFilterListener.onFilterListener(mSearchMethodParameters);
        }
        getParentActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getParentActivity().setActionBarTitle(getString(R.string.search_filter_title));

        mDateFilterVisible = getArguments().getBoolean(EXTRA_BOOLEAN_SHOW_DATE_FILTER, true);
        mCategoriesFilterVisible = getArguments().getBoolean(EXTRA_BOOLEAN_SHOW_CATEGORIES_FILTER, true);
        // Replaces the static shared parameters with the object from this fragment's arguments;
        // the click handlers and updateData read it from here on.
        mSearchMethodParameters = (SearchMethodParameters) getArguments().getSerializable(EXTRA_SEARCH_METHOD_PARAMETERS);

        // A tapped date that becomes selected is stored as a one-day filter; a deselection changes
        // nothing.
        mCalendarPicker.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                if (selected) {
                    Calendar calendar = Calendar.getInstance();
                    // Only year, month and day are set; the time of day remains the one from
                    // getInstance.
                    calendar.set(date.getYear(), date.getMonth(), date.getDay());

                    mSearchMethodParameters.setDateFilter(calendar);
                }
            }
        });
        mCalendarPicker.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                // Only the first and last entries of the list are used, as the range start and
                // end.
                CalendarDay startDate = dates.get(0);
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(startDate.getYear(), startDate.getMonth(), startDate.getDay());

                CalendarDay endDate = dates.get(dates.size() - 1);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(endDate.getYear(), endDate.getMonth(), endDate.getDay());

                mSearchMethodParameters.setDateFilter(calendarStart, calendarEnd);
            }
        });
        mCalendarPicker.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);

        mCategoriesSelected = new ArrayList<>();
        List<String> listTags = mSearchMethodParameters.getCategory();
        if (listTags != null) {
            mCategoriesSelected.addAll(listTags);
        }
        // Categories come from the local Realm; the listener registered next reruns updateData
        // whenever these results change.
        mCategories = RealmGuardian.getEventsCategories(mRealm);
        mCategories.addChangeListener(this);

        mAdapter = new CheckboxListAdapter(mCategoriesSelected);

        // Rows default to full width and wrapped content height.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mCategoriesRecyclerView.setLayoutManager(layoutManager);
        mCategoriesRecyclerView.setAdapter(mAdapter);

        // loadCategories only starts a request; the updateData call below draws from whatever
        // categories the Realm results hold right now.
        loadCategories();

        updateData();
    }

    @Deprecated
    public void bind(SearchMethodParameters searchMethodParameters) {
        bind(true, searchMethodParameters);
    }

    /**
     * Sets the fields directly without touching the arguments, so a later onViewCreated replaces
     * both values with those from the arguments.
     */
    @Deprecated
    public void bind(boolean dateFilterVisible, SearchMethodParameters searchMethodParameters) {
        mDateFilterVisible = dateFilterVisible;
        mSearchMethodParameters = searchMethodParameters;
    }

    /**
     * Redraws every control from the parameters. It runs on view creation, after each date
     * shortcut and on each Realm change, and it needs the bound views and mAdapter to exist.
     */
    private void updateData() {
        mAdapter.bind(mCategories);

        // Exactly one sort button ends up selected when the rule matches one of the five;
        // otherwise none is.
        mCheapFilter.setSelected(mSearchMethodParameters.getSortingRule().equals(SearchMethodParameters.SortingRule.PRICE_ASCENDING));
        mCostlyFilter.setSelected(mSearchMethodParameters.getSortingRule().equals(SearchMethodParameters.SortingRule.PRICE_DESCENDING));
        mBestSalesFilter.setSelected(mSearchMethodParameters.getSortingRule().equals(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING));
        mNewsFilter.setSelected(mSearchMethodParameters.getSortingRule().equals(SearchMethodParameters.SortingRule.NEWS_DESC));
        mOrderFilter.setSelected(mSearchMethodParameters.getSortingRule().equals(SearchMethodParameters.SortingRule.ALPHABETICAL_ASC));

        int minPrice = mSearchMethodParameters.getMinPrice();
        int maxPrice = mSearchMethodParameters.getMaxPrice();

        // Price fields are filled only when both bounds are non-zero, and integer division drops
        // the hundredths, so 1550 shows as 15. A min-only filter such as 1000 and 0 leaves the
        // fields untouched.
        if (minPrice != 0 && maxPrice != 0) {
            mMinPriceEdittext.setText(String.valueOf(minPrice / 100));
            mMaxPriceEdittext.setText(String.valueOf(maxPrice / 100));
        }

        if (mDateFilterVisible) {
            mFilterDate.setVisibility(View.VISIBLE);

            Calendar startDate = mSearchMethodParameters.getStartDate();
            Calendar endDate = mSearchMethodParameters.getEndDate();

            if (startDate != null && endDate != null) {
                // Equal start and end dates select a single day; otherwise both ends are selected
                // as a range. If either date is missing, the calendar selection is left as it was.
                if (endDate.equals(startDate)) {
                    mCalendarPicker.setSelectedDate(CalendarDay.from(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)));
                } else {
                    mCalendarPicker.selectRange(CalendarDay.from(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)), CalendarDay.from(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH)));
                }
            }

        } else {
            mFilterDate.setVisibility(View.GONE);
        }

        if (mCategoriesFilterVisible) {
            mFilterType.setVisibility(View.VISIBLE);
            // The adapter is refreshed only while the category section is visible.
            mAdapter.notifyDataSetChanged();
        } else {
            mFilterType.setVisibility(View.GONE);
        }

        // Runs last so the height uses the item count after the adapter was bound above.
        adjustListViewHeight();
    }

    /**
     * Queues a category request and returns without waiting. The fragment sees the category list
     * change only through the Realm listener registered in onViewCreated.
     */
    private void loadCategories() {
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(request);
        NetworkManager.INSTANCE.executeWSRequest(request, mRealm, null);
    }

    /**
     * Realm calls this for the category results registered in onViewCreated.
     */
    @Override
    public void onChange(RealmResults<RealmEventCategory> element) {
        updateData();
    }

    /**
     * Sizes the list to hold every row: with a measured row of 48 pixels and 6 items, the height
     * becomes 288. It does nothing while mAdapter is null or the fragment is not added.
     */
    public void adjustListViewHeight() {
        if (mAdapter != null && isAdded()) {
            // A separate row view is measured on its own, so every row is assumed to share its
            // height.
            CheckboxItemView checkboxItemView = new CheckboxItemView(mCategoriesRecyclerView.getContext());
            // UNSPECIFIED measure specs give the view's natural height.
            checkboxItemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemHeight = checkboxItemView.getMeasuredHeight();
            int count = mAdapter.getItemCount();
            int totalHeight = itemHeight * count;

            ViewGroup.LayoutParams layoutParams = mCategoriesRecyclerView.getLayoutParams();
            layoutParams.height = totalHeight;
            mCategoriesRecyclerView.setLayoutParams(layoutParams);
            mCategoriesRecyclerView.requestLayout();
        }
    }
}
