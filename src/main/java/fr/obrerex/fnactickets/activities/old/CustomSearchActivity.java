/*
 * Searches for artists or venues over the network from a query and sender passed in the intent,
 * lists the results, and hands the configuration back to the caller when it closes. onCreate reads
 * the extras, builds the adapter from the configuration's registered artists or venues, then calls
 * performSearch, which sends the request with mCustomSearchCallBack. On success the callback
 * stores the response in mResult and displayData turns it into list items and switches between the
 * list and the empty view. The toolbar search view re-runs performSearch on submit, and collapsing
 * it closes the screen. mSender picks the branch in every switch, and an unknown value throws.
 */
package fr.obrerex.fnactickets.activities.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.FoundItemAdapter;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.FoundAlertConvertor;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertSearchResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomSearchActivity extends BaseActivity implements IFoundAlertClickListener {

    public static final String EXTRA_QUERY = "EXTRA_QUERY";
    public static final String EXTRA_SENDER = "EXTRA_SENDER";
    public static final String SENDER_VENUE = "VENUE";
    public static final String SENDER_ARTIST = "ARTIST";
    public static final String EXTRA_CONFIG = "EXTRA_CONFIG";
    private TickLiveResponse mResult;
    private FoundItemAdapter mAdapter;
    private Realm mRealm;
    private CustomHomeConfiguration mCurrentConfiguration;
    private String mSender;
    private String mQuery;
    private SearchView mSearchView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.custom_search_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.custom_search_empty)
    protected TextView mEmptyView;

    /**
     * Both strings must be non-empty, and the sender must be SENDER_ARTIST or SENDER_VENUE.
     * onCreate checks the first rule and closes at once if it fails; any other sender throws.
     */
    public static Intent createIntent(Context context, String query, String sender, CustomHomeConfiguration currentConfiguration) {
        Intent in = new Intent(context, CustomSearchActivity.class);
        in.putExtra(EXTRA_QUERY, query);
        in.putExtra(EXTRA_SENDER, sender);
        in.putExtra(EXTRA_CONFIG, currentConfiguration);
        return in;
    }

    /**
     * Returns "" when the extra is absent, but getStringExtra can still give null when the key is
     * present with a null value, so onCreate checks for both.
     */
    public static String getExtraQuery(Intent in) {
        if(in.hasExtra(EXTRA_QUERY))
            return in.getStringExtra(EXTRA_QUERY);
        return "";
    }

    public static String getExtraSender(Intent in) {
        if(in.hasExtra(EXTRA_SENDER))
            return in.getStringExtra(EXTRA_SENDER);
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Realm is opened before the early exit below, so onDestroy always has an instance to
        // close, even when the screen finishes straight away.
        mRealm = RealmGuardian.getRealm();

        Intent in = getIntent();
        mQuery = getExtraQuery(in);
        mSender = getExtraSender(in);
        mCurrentConfiguration = (CustomHomeConfiguration) in.getSerializableExtra(EXTRA_CONFIG);

        if (mQuery == null || mQuery.isEmpty() || mSender == null || mSender.isEmpty()) {
            finish();
            return;
        }

        // Pull-to-refresh is turned off, so the layout serves only as a progress indicator, driven
        // through setRefreshing by performSearch, displayData and the failure callback.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        setSupportActionBar(mToolbar);
        setActionBarTitle(null);

        mRecyclerView.addItemDecoration(new LineItemDecoration(this));
        // Each row fills the list's width and takes only the height it needs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        switch (mSender){
            case SENDER_ARTIST:
                mAdapter = new FoundItemAdapter(new WeakReference<>(this), mCurrentConfiguration.getRegisteredArtists());
                break;
            case SENDER_VENUE:
                mAdapter = new FoundItemAdapter(new WeakReference<>(this), mCurrentConfiguration.getRegisteredVenues());
                break;
            default:
                handleUnsupportedSender(mSender);
                break;
        }
        mRecyclerView.setAdapter(mAdapter);
        // The list stays hidden until displayData decides between it and the empty view.
        mRecyclerView.setVisibility(View.GONE);

        performSearch(mQuery);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a response has arrived, mResult is null, so this only sets visibility from the
        // adapter's current item count.
        displayData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("configuration", mCurrentConfiguration);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Results are handled only through this callback. A success replaces mResult and redraws; a
     * failure stops the indicator and shows a toast; an authentication error is ignored.
     */
    private ITaskCallback<TickLiveResponse> mCustomSearchCallBack = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            mResult = response;
            displayData();
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefreshLayout.setRefreshing(false);
            UiUtils.toast(CustomSearchActivity.this, R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.old_search, menu);

        final MenuItem menuSearch = menu.findItem(R.id.search_menu_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuSearch);

        // The hint fills the shared format string with the artist or venue label. The empty-view
        // text is the same for both senders.
        switch (mSender){
            case SENDER_ARTIST:
                mSearchView.setQueryHint(getString(R.string.custom_home_search_hint, getString(R.string.common_artist)));
                mEmptyView.setText(getString(R.string.alert_empty_search));
                break;
            case SENDER_VENUE:
                mSearchView.setQueryHint(getString(R.string.custom_home_search_hint, getString(R.string.common_venue)));
                mEmptyView.setText(getString(R.string.alert_empty_search));
                break;
            default:
                handleUnsupportedSender(mSender);
        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query);
                // Returning false lets the SearchView carry on with its default submit handling
                // after the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search; a new request is sent only on submit.
                return true;
            }
        });

        MenuItemCompat.OnActionExpandListener expandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search field closes the whole screen. Returning false also blocks
                // the collapse itself.
                if (item.getItemId() == R.id.search_menu_search) {
                    finish();
                }
                return false;
            }
        };

        MenuItemCompat.setOnActionExpandListener(menuSearch, expandListener);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuSearch = menu.findItem(R.id.search_menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);

        searchView.requestFocusFromTouch();
        // The search field is kept expanded each time the menu is prepared, and the last query is
        // restored. This relies on mSearchView having been set in onCreateOptionsMenu.
        MenuItemCompat.expandActionView(menuSearch);

        // Passing false fills in the text without submitting it, so no second request is sent.
        mSearchView.setQuery(mQuery, false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void displayData() {
        if (mResult != null) {
            List<IFoundAlert> allAlerts = new ArrayList<>();
            switch (mSender){
                case SENDER_ARTIST:
                    // The response result is cast to the type that matches mSender and iterated as
                    // Realm records. Each record is converted to an IFoundAlert for the adapter.
                    for (RealmArtistAlertSearch alertArtistSearch : (ArtistAlertSearchResponse) mResult.getResponse().getResult()) {
                        allAlerts.add(FoundAlertConvertor.transformRealmDataToDisplayable(alertArtistSearch));
                    }
                    break;
                case SENDER_VENUE:
                    for (RealmVenueAlertSearch alertVenueSearch : (VenueAlertSearchResponse) mResult.getResponse().getResult()) {
                        allAlerts.add(FoundAlertConvertor.transformRealmDataToDisplayable(alertVenueSearch));
                    }
                    break;
                default:
                    handleUnsupportedSender(mSender);
            }

            // Clearing before adding replaces the previous search's items rather than adding to
            // them. For example, a search with 0 matches leaves the adapter empty, and the empty
            // view is shown.
            mAdapter.clear();
            mAdapter.addResultItems(allAlerts);
        }

        //The adapter contains no items.
        if (mAdapter.getItemCount() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void performSearch(String query) {
        // The query is stored so that onPrepareOptionsMenu shows the most recently submitted
        // search.
        mQuery = query;
        mSwipeRefreshLayout.setRefreshing(true);
        // A request holds exactly one search, artist or venue, chosen by mSender. It runs against
        // mRealm, and the reply comes back through mCustomSearchCallBack.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        switch (mSender){
            case SENDER_ARTIST:
                NetworkManager.INSTANCE.addTickAndLiveArtistSearch(request, query);
                break;
            case SENDER_VENUE:
                NetworkManager.INSTANCE.addTickAndLiveVenueSearch(request, query);
                break;
            default:
                handleUnsupportedSender(mSender);
        }
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mCustomSearchCallBack);
    }


    /**
     * Always throws, so the break after each call is never reached.
     */
    private void handleUnsupportedSender(String sender) {
        throw new UnsupportedOperationException("Unsupported value for sender : " + sender);
    }

    @Override
    public void onFoundAlertClick(IFoundAlert item) {
    }
}
