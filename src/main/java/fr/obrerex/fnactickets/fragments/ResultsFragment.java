/*
 * Shows paged event search results in a vertical list, with an optional sort spinner, a location
 * label and a filter button. getInstance stores the title, sort flag and search parameters as
 * arguments, and onCreate reads them back. onViewCreated wires the spinner, the list and the
 * scroll listener. onResume resets to page 0, syncs the spinner and location, then calls loadData.
 * loadData writes the current page into the shared SearchMethodParameters and passes
 * mSearchCallback to NetworkManager; that callback replaces the list on page 0 and appends later
 * pages. Reaching the bottom of the outer scroll view bumps mCurrentPage and loads again until a
 * page comes back empty.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IFilterListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.MapQuestGeocodedLocation;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.Geocoding;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Fragment which can display tick&live search results
 */
public class ResultsFragment extends BaseFragment implements IFilterListener {

    /**
     * Bundle keys written by getInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    protected static final String EXTRA_TITLE = "EXTRA_TITLE";
    protected static final String EXTRA_SEARCH_METHOD_PARAMETERS = "EXTRA_SEARCH_METHOD_PARAMETERS";
    protected static final String EXTRA_SORTING_OPTION_AVAILABLE = "EXTRA_SORTING_OPTION_AVAILABLE";
    /**
     * Sort selector whose positions 0 to 4 map to sorting rules in the same order in onResume, the
     * spinner adapter and onItemSelected, so all three must change together.
     */
    @Nullable
    @BindView(R.id.spinner)
    Spinner mSpinner;
    /**
     * Outer scroll container; when the layout has it, its scroll listener drives loading of the
     * next page.
     */
    @Nullable
    @BindView(R.id.mGlobalScrollView)
    NestedScrollView mGlobalScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @Nullable
    @BindView(R.id.no_result_text)
    TextView mNoResultText;
    /**
     * Label for the search radius and location name, filled from the geocoding callbacks in
     * onResume.
     */
    @Nullable
    @BindView(R.id.textloc)
    TextView mTextLoc;
    private String mTitle;
    /**
     * Zero-based page sent with the next request. It is reset to 0 on resume, sort change and new
     * filter, incremented on scroll to bottom, and decremented after a failed load.
     */
    private int mCurrentPage = 0;
    /**
     * Cleared when a page returns no events, which stops the scroll listener from asking for more.
     */
    private boolean mHasNextPage = true;
    /**
     * Shared query object, changed in place for page, sort, location and radius before each
     * request.
     */
    private SearchMethodParameters mSearchMethodParameters;
    private MultiAdapter mAdapter;
    /**
     * Place name for mTextLoc; it starts as the custom location and is replaced by a geocoded name
     * when one is returned.
     */
    private String mLocationLabel;
    private boolean mSortingOptionAvailable = false;

    /**
     * French locale formatting, so fractional radii use a comma decimal separator.
     */
    private NumberFormat mDistanceFormatter = NumberFormat.getInstance(Locale.FRANCE);


    /**
     * Factory to get an instance, with all parameters to use the search method
     *
     * @param title                    the title of this fragment. Will be displayed on the Action Bar
     * @param sortingOptionAvailable   display or not the spinner to change the sort order
     * @param searchMethodParameters   the app tick search method parameters
     *
     * @return an instance of {@link ResultsFragment}
     */
    public static ResultsFragment getInstance(@Nullable String title,
                                              boolean sortingOptionAvailable,
                                              @NonNull SearchMethodParameters searchMethodParameters) {
        ResultsFragment fragment = new ResultsFragment();

        // Put arguments
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        // Parameters are stored as Serializable and cast back to SearchMethodParameters in
        // onCreate.
        args.putSerializable(EXTRA_SEARCH_METHOD_PARAMETERS, searchMethodParameters);
        args.putBoolean(EXTRA_SORTING_OPTION_AVAILABLE, sortingOptionAvailable);
        fragment.setArguments(args);

        // Return fragment
        return fragment;
    }

    /**
     * Shared handler for every search request. Each method returns early unless the fragment is
     * resumed, so replies that arrive after it leaves the foreground do not touch its views.
     */
    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            if (!isResumed()) {
                return;
            }

            setLoading(-1);

            // Make sure we have to do something
            if (response.getResult() != null) {
                // Clear adapter if necessary
                if (mCurrentPage == 0) {
                    // Page 0 means a fresh search, a new sort or a new filter, so the list is
                    // replaced; later pages append.
                    getAdapter().clear();
                }

                // Add data to adapter
                List<RealmEvent> events = response.getResult().getEventList();
                // A missing or empty event list is taken as the end of results. Example: page 0
                // gives 10 events and page 1 gives none, so mHasNextPage becomes false and the 10
                // rows stay visible because the item count is not 0.
                mHasNextPage = events != null && !events.isEmpty();
                if (mHasNextPage) {
                    for (RealmEvent event : events) {
                        getAdapter().add(event);
                    }
                    // Remove no result text view
                    handleVisibility(true);
                } else if (getAdapter().getItemCount() == 0) {
                    // Nothing to display, show no result text view
                    handleVisibility(false);
                }

                // And finally update UI
                getAdapter().notifyDataSetChanged();
            } else {
                // Display error message
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            // The failed page was not loaded, so the next scroll asks for it again.
            if (mCurrentPage > 0) {
                // The guard keeps the page from going negative when page 0 itself fails.
                mCurrentPage--;
            }
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }

            // Unlike onFailure, the page counter is left unchanged here.
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    @Optional
    @OnClick(R.id.fab_results_filters)
    protected void onFilterButtonClick() {
        // Passes this fragment as the filter listener, so the chosen parameters come back through
        // onFilterListener.
        setContentFragment(SearchParametersFragment.getInstance(mSearchMethodParameters, true, false, this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse arguments
        if (getArguments() != null) {
            mTitle = getArguments().getString(EXTRA_TITLE);
            mSearchMethodParameters = (SearchMethodParameters) getArguments().getSerializable(EXTRA_SEARCH_METHOD_PARAMETERS);
            // Sorting stays off when the key is absent.
            mSortingOptionAvailable = getArguments().getBoolean(EXTRA_SORTING_OPTION_AVAILABLE, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset current page
        mCurrentPage = 0;
        // Every resume starts again from page 0 with paging enabled, so returning from the filter
        // or location screens reloads the whole list.
        mHasNextPage = true;
        if (mSearchMethodParameters != null) {
            // Indices must match the order of entries added to the spinner adapter in
            // onViewCreated; rules not listed leave the selection unchanged.
            switch (mSearchMethodParameters.getSortingRule()) {
                case BEST_SELLERS_DESCENDING:
                    mSpinner.setSelection(0);
                    break;
                case PRICE_ASCENDING:
                    mSpinner.setSelection(1);
                    break;
                case PRICE_DESCENDING:
                    mSpinner.setSelection(2);
                    break;
                case NEWS_DESC:
                    mSpinner.setSelection(3);
                    break;
                case ALPHABETICAL_ASC:
                    mSpinner.setSelection(4);
                    break;
            }
        }
        // The custom location is the label kept when reverse geocoding yields no name or fails.
        mLocationLabel = DataContainer.INSTANCE.getCustomLocation();
        // With a GPS fix, the query takes the user's position and stored radius before loadData
        // runs. The geocoding reply only updates the label and may arrive after the search has
        // started.
        if (DataContainer.INSTANCE.hasGPSLocation()){
            if (mSearchMethodParameters != null) {
                mSearchMethodParameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                mSearchMethodParameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
                Geocoding geocoding = new Geocoding(getString(R.string.map_quest_api_key));
                geocoding.geocoding(DataContainer.INSTANCE.getGPSLocation(), new Geocoding.Callback() {
                    @Override
                    public void onSuccess(String location, MapQuestGeocodedLocation.Result.Location.LatLng latLng) {
                        // An empty name keeps the previous label.
                        if(!TextUtils.isEmpty(location)){
                            mLocationLabel = location;
                        }
                        if(mTextLoc != null) {
                            // With no label the generic loc_result text is shown. Otherwise the
                            // radius divided by 1000 is formatted and combined with the label; for
                            // example, a radius of 25000 shows as 25. The text is parsed as HTML
                            // so the string resources can carry markup.
                            mTextLoc.setText(Html.fromHtml(mLocationLabel == null ? getString(R.string.loc_result) : getString(R.string.loc_result_ok, getString(R.string.location_distance, mDistanceFormatter.format(DataContainer.INSTANCE.getSearchRadius() / 1000)), mLocationLabel)));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(mTextLoc != null) {
                            // Same text as on success, using whatever label was set before the
                            // lookup.
                            mTextLoc.setText(Html.fromHtml(mLocationLabel == null ? getString(R.string.loc_result) : getString(R.string.loc_result_ok, getString(R.string.location_distance,mDistanceFormatter.format(DataContainer.INSTANCE.getSearchRadius() / 1000)), mLocationLabel)));
                        }
                    }
                });
            }
        }
        // Runs whether or not a GPS fix exists; without one the parameters keep their previous
        // location.
        loadData();
    }

    @Optional
    @OnClick(R.id.containerloc)
    void onLocClick(){
        // Opens the location screen; on return, onResume rereads the custom location.
        setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.PROFILE));
    }

    /**
     * Load search data
     */
    protected void loadData() {
        // Clean old queries
        setLoading(false);

        // The page travels inside the shared parameters, so a change to mCurrentPage only takes
        // effect at the next call here.
        if (mSearchMethodParameters != null) {
            mSearchMethodParameters.setPage(mCurrentPage);
        }

        // Start a new request
        setLoading(1);
        // Results come back through mSearchCallback, which reads mCurrentPage to decide whether to
        // replace or append.
        NetworkManager.INSTANCE.searchEvents(mSearchMethodParameters, mSearchCallback);
    }

    /**
     * @return the adapter bind to {@link ResultsFragment#mRecycler}
     */
    protected MultiAdapter getAdapter() {
        // Created lazily and kept on the fragment, so the same adapter and its rows survive a
        // rebuilt view and are available to the search callback.
        if (mAdapter == null) {
            mAdapter = new MultiAdapter(MultiAdapter.VERTICAL, this);
        }
        return mAdapter;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set title
        if (mTitle != null) {
            getParentActivity().setActionBarTitle(mTitle);
        }


        // Manage spinner
        if (mSpinner != null) {
            // The spinner is hidden unless sorting was enabled in getInstance, but its listener is
            // installed either way.
            mSpinner.setVisibility(mSortingOptionAvailable ? View.VISIBLE : View.GONE);
            mSpinner.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1) {
                {
                    // Entry order defines positions 0 to 4 used by onItemSelected and onResume.
                    add(getString(R.string.search_filter_byBestSales));
                    add(getString(R.string.search_filter_byAscendingPrice));
                    add(getString(R.string.search_filter_byDescendingPrice));
                    add(getString(R.string.search_filter_byNewness));
                    add(getString(R.string.search_filter_byTitle));
                }
            });
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Set sort query parameter
                    switch (position) {
                        case 0:
                            mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
                            break;
                        case 1:
                            mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.PRICE_ASCENDING);
                            break;
                        case 2:
                            mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.PRICE_DESCENDING);
                            break;
                        case 3:
                            mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.NEWS_DESC);
                            break;
                        case 4:
                            mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.ALPHABETICAL_ASC);
                            break;
                        default:
                            // Unknown positions change nothing and do not reload.
                            onNothingSelected(adapterView);
                            return;
                    }

                    // Reset current page
                    mCurrentPage = 0;
                    // A sort change restarts paging so the newly ordered results replace the list.
                    mHasNextPage = true;

                    // Start a new request
                    loadData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Nothing to do
                }
            });
        }

        // Setup recycler view
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows fill the list width and size their height to their content.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecycler.setLayoutManager(layoutManager);

        // Scrolling is handled by the enclosing NestedScrollView
        ViewCompat.setNestedScrollingEnabled(mRecycler, false);

        mRecycler.setAdapter(getAdapter());
        mRecycler.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        // Setup load more items
        if (mGlobalScrollView != null) {
            // The bottom is reached when scrollY equals the content height minus the viewport
            // height; for example, 3000 px of content in a 1000 px view triggers at scrollY 2000.
            // A load starts only if none is in progress and the last page was not empty.
            mGlobalScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Check if we are at bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    // Check if the loading event is triggered
                    if (!isLoading() && mHasNextPage) {
                        // The counter moves before the request; onFailure moves it back.
                        mCurrentPage++;
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Switches between the list and the no-results text; it is called only from the search
     * callback.
     */
    private void handleVisibility(boolean hasResult) {
        if (hasResult) {
            mRecycler.setVisibility(View.VISIBLE);
            mNoResultText.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives parameters chosen in SearchParametersFragment, replaces the stored ones and reloads
     * from page 0.
     */
    @Override
    public void onFilterListener(@NonNull SearchMethodParameters searchMethodParameters) {
        // Save new filter
        mSearchMethodParameters = searchMethodParameters;

        // Reset current page
        mCurrentPage = 0;

        // Start a new request
        loadData();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain recyclerView; the other bound views may be absent from it.
        return R.layout.fragment_results;
    }

}
