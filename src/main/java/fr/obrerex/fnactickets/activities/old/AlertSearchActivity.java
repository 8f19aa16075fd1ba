/*
 * Shows the artist and venue alerts that match a search query. onCreate reads the query from the
 * intent, deletes earlier search results from Realm and sends a network request that writes its
 * results into the same Realm instance. Results reach the screen only through the Realm change
 * listener, which rebuilds the list in displayData. Tapping a result opens the venue or artist
 * alert screen. Collapsing the search field closes the screen. The Realm opened in onCreate is
 * closed in onDestroy.
 */
package fr.obrerex.fnactickets.activities.old;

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

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.FoundAlertAdapter;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.models.FoundAlertConvertor;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The Realm change listener is the only way results are shown, because the search callback's
 * onSuccess does nothing.
 */
public class AlertSearchActivity extends BaseActivity implements RealmChangeListener<Realm>, IFoundAlertClickListener {

	@BindView(R.id.common_toolbar) protected Toolbar mToolbar;
	@BindView(R.id.alert_search_list) protected RecyclerView mRecyclerView;
	@BindView(R.id.alert_search_empty) protected View mEmptyView;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Intent extra key written by createIntent and read back by getExtraQuery.
	 */
	public static final String EXTRA_QUERY = "EXTRA_QUERY";

	/**
	 * Opened in onCreate only after the query check, so it stays null when the activity finishes
	 * early; onDestroy relies on that null.
	 */
	private Realm mRealm;
	private FoundAlertAdapter mAdapter;
	private SearchView mSearchView;
	/**
	 * The last query searched, put back into the search field each time the options menu is
	 * prepared.
	 */
	private String mQuery;

	/* *****************************************************************************************************************
	 * INTENT
	 * ****************************************************************************************************************/

	public static Intent createIntent(Context context, String query) {
		Intent intent = new Intent(context, AlertSearchActivity.class);
		intent.putExtra(EXTRA_QUERY, query);

		return intent;
	}

	public static String getExtraQuery(Intent intent) {
		// A missing extra gives "", so onCreate finishes on it exactly as for an empty query; an
		// extra stored as null still comes back null, which onCreate also checks.
		return intent.hasExtra(EXTRA_QUERY) ? intent.getStringExtra(EXTRA_QUERY) : "";
	}

	/* *****************************************************************************************************************
	 * LIFECYCLE
	 * ****************************************************************************************************************/

	@Override
	protected int getLayoutId() {
		return R.layout.activity_alert_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mQuery = getExtraQuery(getIntent());
		if (mQuery == null || mQuery.isEmpty()) {
			finish();
			return;
		}

		// Swiping is disabled, so the layout acts only as a progress spinner, driven by
		// setRefreshing.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
		setSupportActionBar(mToolbar);
		setActionBarTitle(null);
		mRealm = RealmGuardian.getRealm();
		// Registered before performSearch so that the Realm writes made by the request trigger
		// onChange and then displayData.
		mRealm.addChangeListener(this);
		mRecyclerView.addItemDecoration(new LineItemDecoration(this));

		// Default item params are full width and wrap-content height, so list rows fill the screen
		// width.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT);
			}
		};

		mRecyclerView.setLayoutManager(layoutManager);
		// The adapter holds the activity only through a WeakReference, together with the location
		// and artist label strings.
		mAdapter = new FoundAlertAdapter(new WeakReference<>(this),
			getString(R.string.alert_locations),
			getString(R.string.alert_artists));
		mRecyclerView.setAdapter(mAdapter);
		// Kept hidden until displayData finds at least one item.
		mRecyclerView.setVisibility(View.GONE);
		// Clears results left by any earlier search, so only this query's matches appear. This
		// must run before performSearch, or it could delete the new results.
		RealmGuardian.deleteSearchAlerts(mRealm);
		performSearch(mQuery);

		// Analytics
		AnalyticsFacade.INSTANCE.alertSearchDisplayed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list from Realm on every resume, for example on returning from a detail
		// screen.
		displayData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The realm is not opened when the activity finished early for an empty query
		if (mRealm != null) {
			mRealm.removeChangeListener(this);
			mRealm.close();
		}
	}

	/* *****************************************************************************************************************
	 * ACTION BAR
	 * ****************************************************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.old_search, menu);
		MenuItem item = menu.findItem(R.id.search_menu_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(item);
		mSearchView.setQueryHint(getString(R.string.search_location_artist));
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Each submit starts a new request for the new text; unlike onCreate, earlier
				// search results are not deleted first.
				performSearch(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}
		});
		MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing the search field finishes the activity, so the expanded search view
				// is effectively the screen's header.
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
		MenuItem item = menu.findItem(R.id.search_menu_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		// Runs on each menu preparation: it expands the search item and fills in mQuery without
		// submitting it (false), so no extra request is sent.
		searchView.requestFocusFromTouch();
		MenuItemCompat.expandActionView(item);
		mSearchView.setQuery(mQuery, false);
		return super.onPrepareOptionsMenu(menu);
	}

	/* *****************************************************************************************************************
	 * LISTENERS / CALLBACKS
	 * ****************************************************************************************************************/

	@Override
	public void onChange(Realm element) {
		// Fires on any change to this Realm, not only on search results. It stops the spinner and
		// rebuilds the whole list.
		mSwipeRefreshLayout.setRefreshing(false);
		displayData();
	}

	@Override
	public void onFoundAlertClick(IFoundAlert foundAlert) {
		AnalyticsFacade.INSTANCE.onAlertsSearchResultClick();
		// isVenue selects the detail screen; both screens receive the result's code.
		Intent intent = foundAlert.isVenue()
			? VenueAlertActivity.createIntent(this, foundAlert.getCode())
			: ArtistAlertActivity.createIntent(this, foundAlert.getCode());
		startActivity(intent);
	}

	/**
	 * Success is ignored here because the data arrives through onChange. Failure must stop the
	 * spinner itself, since no Realm change will follow.
	 */
	private ITaskCallback<TickLiveResponse> mAlertSearchCallBack = new ITaskCallback<TickLiveResponse>() {
		@Override
		public void onSuccess(TickLiveResponse result) {
		}

		@Override
		public void onFailure(Throwable t) {
			mSwipeRefreshLayout.setRefreshing(false);
			UiUtils.toast(AlertSearchActivity.this, R.string.common_network_error);
		}

		@Override
		public void onAuthenticationError() {
		}
	};

	/* *****************************************************************************************************************
	 * HELPERS
	 * ****************************************************************************************************************/

	private void displayData() {
		// Converts both Realm result sets into IFoundAlert items, clears the adapter and adds
		// artists, then venues.
		RealmResults<RealmArtistAlertSearch> artists = RealmGuardian.getAllArtistSearch(mRealm);
		RealmResults<RealmVenueAlertSearch> venues = RealmGuardian.getAllVenueSearch(mRealm);
		List<IFoundAlert> artistFound = new ArrayList<>();
		List<IFoundAlert> venueFound = new ArrayList<>();
		for (RealmArtistAlertSearch artist : artists) {
			artistFound.add(FoundAlertConvertor.transformRealmDataToDisplayable(artist));
		}
		for (RealmVenueAlertSearch venue : venues) {
			venueFound.add(FoundAlertConvertor.transformRealmDataToDisplayable(venue));
		}
		mAdapter.clear();
		mAdapter.addArtistsAlerts(artistFound);
		mAdapter.addVenueAlerts(venueFound);

		// With 0 artists and 0 venues the count is 0, so the list is hidden and the empty view is
		// shown; one match of either kind reverses this.
		if (mAdapter.getItemCount() <= 0) {
			mRecyclerView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void performSearch(String query) {
		// Stores the query and shows the spinner, then sends a request bound to mRealm so its
		// results land where displayData reads.
		mQuery = query;
		mSwipeRefreshLayout.setRefreshing(true);
		TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
		NetworkManager.INSTANCE.addTickAndLiveAlertSearch(request, query);
		NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mAlertSearchCallBack);
	}

}
