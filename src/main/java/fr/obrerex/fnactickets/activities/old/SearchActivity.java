/*
 * Shows a search screen whose toolbar search view opens already expanded, with the list of past
 * queries underneath. A submitted query or a tapped history entry goes through performSearch,
 * which needs a connection. That search records the query in the shared history and writes it into
 * the carried search parameters. It adds the user location and default radius when a location is
 * known, then starts SearchResultsActivity with the parameters. Text changes also reach
 * performSearch, but with triggerCallRequest false, so they start nothing. Collapsing the search
 * view finishes the activity.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.SearchHistoryAdapter;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Key under which the Serializable parameters travel between SearchActivity,
     * SearchCategorySelectionActivity and SearchResultsActivity.
     */
    public static final String EXTRA_SEARCH_PARAMETERS = "EXTRA_SEARCH_PARAMETERS";

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.search_history)
    protected ListView mHistoryListView;
    @BindView(R.id.search_history_empty)
    protected View mHistoryEmptyView;

    /**
     * One object reused for every search from this screen. Each search overwrites the query text,
     * and the location when one is known, so filters that arrived with the intent are kept.
     */
    private SearchMethodParameters mSearchParameters;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics
        AnalyticsFacade.INSTANCE.searchDisplayed();

        // Bootstrap
        setSupportActionBar(mToolbar);
        setActionBarTitle(null);

        // Keeps whatever filters the caller passed in; otherwise starts from empty parameters.
        if (getIntent().hasExtra(EXTRA_SEARCH_PARAMETERS)) {
            mSearchParameters = (SearchMethodParameters) getIntent().getSerializableExtra(EXTRA_SEARCH_PARAMETERS);
        } else {
            mSearchParameters = new SearchMethodParameters();
        }

        // The ListView shows mHistoryEmptyView instead of itself whenever the adapter has zero
        // items.
        mHistoryListView.setEmptyView(mHistoryEmptyView);
        List<String> history = DataContainer.INSTANCE.getSearchHistory();
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this, R.layout.view_search_history, R.id.history_label, history);
        mHistoryListView.setAdapter(historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.old_search, menu);

        // Hook search view
        MenuItem searchMenuItem = menu.findItem(R.id.search_menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setQueryHint(getString(R.string.search_main_placeholder));
        // Submit returns false so SearchView still runs its default submit handling. Change
        // returns true to mark every keystroke as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                performSearch(newText, false);
                return true;
            }
        });

        // Hook action view close so we can close our activity too
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Leaving the expanded search view ends the whole screen, since it has no other
                // content to return to.
                if (item.getItemId() == R.id.search_menu_search) {
                    finish();
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show the search view directly
        MenuItem searchMenuItem = menu.findItem(R.id.search_menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Runs on each menu preparation, so the search view is focused and re-expanded whenever
        // the menu is rebuilt.
        searchView.requestFocusFromTouch();
        MenuItemCompat.expandActionView(searchMenuItem);

        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.search_filters_button)
    protected void onFiltersButtonClick() {
        // Starts the advanced search screen without passing mSearchParameters.
        startActivity(new Intent(this, AdvancedSearchActivity.class));
    }

    @OnItemClick(R.id.search_history)
    protected void onSearchItemClick(int position) {
        // History entries are plain strings from DataContainer's history list.
        String selectedItem = (String) mHistoryListView.getItemAtPosition(position);
        AnalyticsFacade.INSTANCE.onSearchHistoryClick();
        performSearch(selectedItem, true);
    }

    /**
     * Only triggerCallRequest true does anything. Offline, it shows a toast and leaves both
     * history and parameters untouched.
     */
    private void performSearch(String query, boolean triggerCallRequest) {
        if (triggerCallRequest) {
            // Search on service
            if (ConnectivityChecker.isConnected(this)) {
                // The query joins the history only when the search really starts.
                DataContainer.INSTANCE.addSearchHistoryItem(query);
                mSearchParameters.setQueryText(query);

                // Add user position if location has been acquired
                Location userLocation = UserLocationUtils.getUserLocation(this);
                // With no location, any location and radius already in mSearchParameters stay as
                // they were.
                if (userLocation != null) {
                    mSearchParameters.setUserLocation(userLocation);
                    mSearchParameters.setSearchRadius(SearchMethodParameters.DISTANCE_DEFAULT);
                }

                // Analytics
                AnalyticsFacade.INSTANCE.onSearch(mSearchParameters);

                Intent intent = new Intent(this, SearchResultsActivity.class);
                // The parameters are Serializable, not Parcelable. Receivers read them back with
                // getSerializableExtra under this same key.
                intent.putExtra(EXTRA_SEARCH_PARAMETERS, mSearchParameters);
                startActivity(intent);
            } else {
                // Offline path: nothing is recorded and no screen is opened.
                UiUtils.toast(this, R.string.common_network_required);
            }
        }
    }

}
