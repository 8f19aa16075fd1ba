/*
 * Lists event search results with paging, price sorting and server-side keyword overrides.
 * onCreate builds the parameters and hands mResults to the adapter, then starts a reset search. A
 * reset empties the list and first fetches keyword overrides; mKeywordsCallback rewrites the query
 * and calls searchEvents. Later pages are requested by the scroll listener straight through
 * searchEvents. mSearchCallback appends each page and clears the loading flag. Tapping an event
 * makes sure it is stored in Realm before the base class handles it.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.EventsEventsAdapter;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.SearchKeyword;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultsActivity extends BaseActivity {

    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    /**
     * Besides the title, its presence switches the origin reported in onEventClick to
     * "navigation".
     */
    public static final String EXTRA_CUSTOM_TITLE = "EXTRA_CUSTOM_TITLE";
    public static final String EXTRA_BEST_SELLERS = "EXTRA_BEST_SELLERS";
    /**
     * Defaults to true when absent; false hides the sort menu entirely.
     */
    public static final String EXTRA_SORTING_OPTION_AVAILABLE = "EXTRA_SORTING_OPTION_AVAILABLE";

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mSearchResultsRecycler;
    @BindView(R.id.recyclerEmptyView)
    protected View mRecyclerEmptyView;

    protected EventsEventsAdapter mAdapter;
    protected SearchMethodParameters mSearchParameters;
    /**
     * Obtained in onCreate and closed in onDestroy; also used by the adapter's filter and the
     * event-saving path.
     */
    protected Realm mRealm;

    /**
     * Backing list handed to the adapter.
     */
    private final List<RealmEvent> mResults = new ArrayList<>();
    /**
     * Zero-based page sent with every request. The scroll listener raises it, clearResults resets
     * it to 0 and onFailure steps it back.
     */
    private int mCurrentPage = 0;
    /**
     * Set before a request and cleared in both callbacks, so scrolling cannot start a second page
     * load while one is pending.
     */
    private boolean mIsLoading = false;
    /**
     * Copied from each successful response; no further page is requested while it is false.
     */
    private boolean mHasNextPage = false;
    protected boolean mSortAscending;
    private boolean mIsSortingOptionAvailable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics
        AnalyticsFacade.INSTANCE.searchResultDisplayed();

        // Bootstrap
        setSupportActionBar(mToolbar);
        initActionBar();

        setActionBarTitle(getIntentStringExtra(EXTRA_CUSTOM_TITLE, getString(R.string.search_results_title)));
        mIsSortingOptionAvailable = getIntentBooleanExtra(EXTRA_SORTING_OPTION_AVAILABLE, true);

        mSortAscending = true;
        mRealm = RealmGuardian.getRealm();
        // Pull-to-refresh is off; the layout serves only as a loading spinner.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        // The group id extra is applied only when no parameters were passed.
        if (getIntent().hasExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS)) {
            mSearchParameters = (SearchMethodParameters) getIntent().getSerializableExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS);
        } else {
            mSearchParameters = new SearchMethodParameters();

            // Restrict the search to the given group, if any
            if (getIntent().hasExtra(EXTRA_GROUP_ID)) {
                String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
                mSearchParameters.setGroupId(groupId);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSearchResultsRecycler.setLayoutManager(layoutManager);
        RealmResults<RealmEventCategory> eventsCategories = RealmGuardian.getEventsCategories(mRealm);

        mAdapter = new EventsEventsAdapter(this, mResults, eventsCategories, new EventsFilter(mRealm));
        mSearchResultsRecycler.setAdapter(mAdapter);

        mSearchResultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mHasNextPage) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    boolean canScrollDown = recyclerView.canScrollVertically(1);

                    // Loads more only when the list cannot scroll further down and is longer than
                    // the screen, since a fully visible list has item 0 first. The page must also
                    // be below 100 with nothing loading. From page 99 the listener raises it to
                    // 100 and loads it; after that, no more pages load.
                    if (!canScrollDown && firstVisibleItem != 0 && mCurrentPage < 100 && !mIsLoading) {
                        // Raised before the request; mSearchCallback.onFailure lowers it again if
                        // the request fails.
                        mCurrentPage++;
                        performSearch(false);
                    }
                }
            }
        });

        performSearch(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mIsSortingOptionAvailable) {
            getMenuInflater().inflate(R.menu.old_search_results, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mIsSortingOptionAvailable) {
            MenuItem item = menu.findItem(R.id.results_sort);
            // The sort entry uses a CheckedTextView as its action view. Clicks on it do not reach
            // onOptionsItemSelected, so they are forwarded there 100 ms later through a Handler on
            // the current thread.
            CheckedTextView actionView = (CheckedTextView) MenuItemCompat.getActionView(item);
            item.setChecked(mSortAscending);
            actionView.setChecked(mSortAscending);

            // Hook actionView's view click and forward it as an item selection
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onOptionsItemSelected(item);
                        }
                    }, 100);
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.results_sort:
                // Flips the item's checked state: checked, meaning ascending, becomes unchecked
                // and the sort turns descending.
                mSortAscending = !item.isChecked();
                item.setChecked(mSortAscending);
                CheckedTextView actionView = (CheckedTextView) MenuItemCompat.getActionView(item);

                if (actionView != null) {
                    actionView.setChecked(mSortAscending);
                } else {
                    // Falls back to swapping the icon when the item has no action view.
                    item.setIcon(item.isChecked() ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
                }

                AnalyticsFacade.INSTANCE.onSearchSortPriceClick();

                // Restarts from page 0 with the new sorting rule, because clearResults resets the
                // page.
                performSearch(true);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Realm is closed after super.onDestroy, so the adapter and filter keep a usable Realm
        // until then.
        mRealm.close();
    }

    @Override
    public void onEventClick(final RealmEvent event, String origin) {
        // Analytics
        AnalyticsFacade.INSTANCE.onSearchEventClick(event.getId());

        // The origin passed in is ignored; it is recomputed from the intent each time.
        String currentOrigin = getIntent().hasExtra(SearchResultsActivity.EXTRA_CUSTOM_TITLE) ? "navigation" : "search";

        // Events not yet stored are saved asynchronously. The success callback re-enters this
        // method, finds the event and calls the base handler. Analytics for the click is therefore
        // sent twice on that path.
        if (RealmGuardian.hasEventWithId(mRealm, event.getId())) {
            super.onEventClick(event, currentOrigin);
        } else {
            RealmGuardian.saveEvent(mRealm, event, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    SearchResultsActivity.this.onEventClick(event, currentOrigin);
                }
            });
        }
    }

    /**
     * A reset empties the list, hides both the list and the empty view, and asks for keyword
     * overrides; mKeywordsCallback then issues the search. A page load issues it directly. Both
     * paths show the spinner, mark loading, and write the current page and sorting rule into
     * mSearchParameters, which the search request reads.
     */
    protected void performSearch(boolean reset) {
        if (reset) {
            clearResults(false);
            updateRecyclerVisibility(false);

            // Fetch keyword overrides, the search is run from the callback
            NetworkManager.INSTANCE.getKeywordsOverride(mKeywordsCallback);
        }

        mSwipeRefreshLayout.setRefreshing(true);
        mIsLoading = true;

        mSearchParameters.setPage(mCurrentPage);
        mSearchParameters.setSortingRule(mSortAscending ? SearchMethodParameters.SortingRule.PRICE_ASCENDING
                : SearchMethodParameters.SortingRule.PRICE_DESCENDING);
        if (!reset) {
            performSearch();
        }
    }

    /**
     * The item count is read before clearing, because afterwards the adapter reports 0. With
     * notifyRange true, removal of exactly those rows is announced; otherwise the whole data set
     * is refreshed.
     */
    private void clearResults(boolean notifyRange) {
        mCurrentPage = 0;
        mHasNextPage = false;
        int count = mAdapter.getItemCount();
        mAdapter.clear();

        if (notifyRange) {
            mAdapter.notifyItemRangeRemoved(0, count);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If there are no items and showEmptyView is true, only the empty view shows. If there are no
     * items and it is false, both views are hidden, which is used while a reset loads. If there
     * are any items, only the list shows.
     */
    private void updateRecyclerVisibility(boolean showEmptyView) {
        if (mAdapter.getItemCount() == 0) {
            mSearchResultsRecycler.setVisibility(View.GONE);
            if (showEmptyView) {
                mRecyclerEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerEmptyView.setVisibility(View.GONE);
            }
        } else {
            mSearchResultsRecycler.setVisibility(View.VISIBLE);
            mRecyclerEmptyView.setVisibility(View.GONE);
        }
    }

    private String getIntentStringExtra(String key, String defaultValue) {
        // Guards against a null intent and a missing key, returning the default in both cases.
        String extra = getIntent() != null ? getIntent().getStringExtra(key) : null;
        return extra != null ? extra : defaultValue;
    }

    private boolean getIntentBooleanExtra(String key, boolean defaultValue) {
        return getIntent() != null ? getIntent().getBooleanExtra(key, defaultValue) : defaultValue;
    }

    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
            // An unsuccessful response empties the list, announcing the removal of every shown
            // row. A successful one appends its events.
            if (response.isSuccess()) {
                SearchMethodResponse result = response.getResult();
                mHasNextPage = result.hasNextPage();
                if (result.hasEventList()) {
                    // The inserted range starts at the old end: with 20 rows shown and 10 new
                    // events, rows 20 to 29 are announced.
                    int itemCount = mAdapter.getItemCount();
                    mAdapter.addAll(result.getEventList());
                    mAdapter.notifyItemRangeInserted(itemCount, result.getEventList().size());
                }
            } else {
                clearResults(true);
            }

            // After any answer, an empty list now shows the empty view.
            updateRecyclerVisibility(true);
        }

        @Override
        public void onAuthenticationError() {
            // Authentication errors are handled exactly like failures.
            onFailure(null);
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
            // Undoes the increment made by the scroll listener; page 0 stays 0 so a failed first
            // load is not pushed below zero.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            updateRecyclerVisibility(true);
        }
    };

    /**
     * Sends mSearchParameters as they stand; the paths in performSearch(boolean) set page and
     * sorting first.
     */
    private void performSearch() {
        NetworkManager.INSTANCE.searchEvents(mSearchParameters, mSearchCallback);
    }

    /**
     * Every outcome leads to the search; only success may rewrite the query text first.
     */
    private ITaskCallback<List<SearchKeyword>> mKeywordsCallback = new ITaskCallback<List<SearchKeyword>>() {
        @Override
        public void onSuccess(List<SearchKeyword> result) {
            // Replace query text by keyword code
            String queryText = mSearchParameters.getQueryText();
            queryText = replaceQueryByCode(queryText, result);
            mSearchParameters.setQueryText(queryText);

            performSearch();
        }

        @Override
        public void onAuthenticationError() {
            performSearch();
        }

        @Override
        public void onFailure(Throwable t) {
            performSearch(); // We couldn't perform keywords query so we perform normal search
        }

        private String replaceQueryByCode(String query, List<SearchKeyword> keywords) {
            // The first keyword whose getCodeIfQueryMatches returns non-null wins and the loop
            // stops. With an empty list or no match, the query comes back unchanged.
            String override = null;
            Iterator<SearchKeyword> iterator = keywords.iterator();
            while (iterator.hasNext() && override == null) {
                override = iterator.next().getCodeIfQueryMatches(query);
            }
            return override != null ? override : query;
        }
    };

}
