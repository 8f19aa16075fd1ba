/*
 * Lists the user's subscribed alerts in two tabs, with venues at position 0 and artists at any
 * other position, and adds pull-to-refresh, swipe-to-delete and a search box. Selecting or
 * reselecting a tab records the list shown in mShowArtistsNotifications, starts a download of that
 * list and redraws the adapter from Realm. Downloads are handed mRealm, and the Realm change
 * listener redraws the list whenever that Realm changes, so rows always come from the database.
 * Removals delete the local record at once and send the server request without a callback. The
 * Realm instance and its listener live from onViewCreated to onDestroyView.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.swipe.SwipeToDeleteListener;
import fr.obrerex.common.swipe.SwipeToDeleteRecyclerView;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.AlertSearchActivity;
import fr.obrerex.fnactickets.activities.old.ArtistAlertActivity;
import fr.obrerex.fnactickets.activities.old.VenueAlertActivity;
import fr.obrerex.fnactickets.adapters.old.SubscribedAlertAdapter;
import fr.obrerex.fnactickets.interfaces.alert.DisplayableSubscribedAlert;
import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlert;
import fr.obrerex.fnactickets.interfaces.alert.ISubscribedAlertClickListener;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AlertsFragment extends DrawerFragment implements SearchView.OnQueryTextListener,
        ISubscribedAlertClickListener, RealmChangeListener<Realm>, SwipeToDeleteListener<DisplayableSubscribedAlert> {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeToDeleteRecyclerView mRecyclerView;
    @BindView(R.id.recyclerEmptyView)
    protected TextView mRecyclerEmptyView;

    /**
     * Built with this fragment as both its click listener and its swipe listener.
     */
    private SubscribedAlertAdapter mAdapter;
    /**
     * False means venue alerts (tab 0), true means artist alerts; it chooses the download call,
     * the Realm class, the empty text, the analytics events and the screen opened on click.
     */
    private boolean mShowArtistsNotifications;
    private Realm mRealm;
    /**
     * Set in onCreateOptionsMenu; onQueryTextSubmit uses both, so it relies on the menu having
     * been created.
     */
    private MenuItem mSearchItem;
    private SearchView mSearchView;

    /**
     * Every outcome stops the refresh spinner, and only an authentication error also calls
     * onAuthenticationTokenExpired with mRealm. Success leaves the adapter alone, because new data
     * reaches the list through onChange.
     */
    private ITaskCallback<TickLiveResponse> mAlertsLoadingCallback = new ITaskCallback<TickLiveResponse>() {

        @Override
        public void onSuccess(TickLiveResponse response) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onAuthenticationError() {
            mSwipeRefreshLayout.setRefreshing(false);
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable throwable) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Initialise toolbar
        getMainActivity().initialiseToolbar(false, false, R.string.alerts_title);

        // Get realm instance
        mRealm = RealmGuardian.getRealm();
        // From here on, any write to this Realm, including those from downloads and deletions,
        // triggers onChange and redraws the list.
        mRealm.addChangeListener(this);

        // Initialise pull to refresh view
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downloadData();
                    }
                }
        );

        // Initialise recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Items without their own params get full width and wrap their height, while the base
            // manager wraps both.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LineItemDecoration(getContext()));
        mAdapter = new SubscribedAlertAdapter(this, this);
        mRecyclerView.setSwipeAdapter(mAdapter);

        // Initialise tabs
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows venues; position 1 or any higher one shows artists.
                mShowArtistsNotifications = tab.getPosition() != 0;

                if (mShowArtistsNotifications) {
                    AnalyticsFacade.INSTANCE.alertArtistsDisplayed();
                } else {
                    AnalyticsFacade.INSTANCE.alertVenuesDisplayed();
                }

                // The redraw that follows shows what Realm already holds, and the downloaded rows
                // arrive later through onChange.
                downloadData();
                updateAdapterData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab does the same work as selecting it, which forces a
                // fresh download.
                onTabSelected(tab);
            }
        });

        // Log event
        AnalyticsFacade.INSTANCE.alertsDisplayed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Force updating of content
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        // Tab 0 is selected on every start, so venue alerts reload. If tab 0 is already selected,
        // select() goes through onTabReselected, which calls onTabSelected, so the reload happens
        // either way.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before close, so no change notification reaches
        // updateAdapterData once the view is being torn down.
        mRealm.removeChangeListener(this);
        mRealm.close();

        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.old_alerts, menu);

        // Initialise and configure search view
        mSearchItem = menu.findItem(R.id.menu_search);
        // The search view is the menu item's action view; collapsing it makes the menu start with
        // the search box closed.
        mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
        mSearchView.setOnQueryTextListener(this);
        MenuItemCompat.collapseActionView(mSearchItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for the search item marks the tap as handled and leaves expansion to the
        // action view.
        return item.getItemId() == R.id.menu_search || super.onOptionsItemSelected(item);
    }

    // SearchView.OnQueryTextListener implementation
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The text is cleared and the box collapsed before the search screen opens, so coming back
        // shows the list without the old query.
        mSearchView.setQuery("", false);
        mSearchView.setIconified(true);
        mSearchItem.collapseActionView();

        startActivity(AlertSearchActivity.createIntent(getContext(), query));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets SearchView handle typing by itself; nothing is filtered on this
        // screen.
        return false;
    }

    // RealmChangeListener implementation
    @Override
    public void onChange(Realm element) {
        // A change anywhere in this Realm redraws the current tab from the database.
        updateAdapterData();
    }

    // ISubscribedAlertClickListener implementation
    @Override
    public void onSubscribedAlertClick(DisplayableSubscribedAlert alert) {
        // The alert id goes to the artist screen or the venue screen depending on the current tab.
        if (mShowArtistsNotifications) {
            AnalyticsFacade.INSTANCE.onAlertArtistClick();
            startActivity(ArtistAlertActivity.createIntent(getContext(), alert.getId()));
        } else {
            AnalyticsFacade.INSTANCE.onAlertVenueClick();
            startActivity(VenueAlertActivity.createIntent(getContext(), alert.getId()));
        }
    }

    // SwipeToDeleteListener implementation
    @Override
    public boolean canRemove(DisplayableSubscribedAlert object) {
        // Removal is allowed only while connected, because the delete is also sent to the server;
        // otherwise a toast is shown and the row stays.
        boolean canRemove = ConnectivityChecker.isConnected(getContext());
        if (!canRemove) {
            UiUtils.toast(getContext(), R.string.common_network_required);
        }

        return canRemove;
    }

    @Override
    public void onRemove(DisplayableSubscribedAlert object) {
        // Prepare request
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        if (mShowArtistsNotifications) {
            AnalyticsFacade.INSTANCE.onAlertDeleteArtistClick();
            NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(request, object.getId());
            // The local delete fires onChange, which drops the row from the list. The server
            // request below has a null callback, so its result is not handled here.
            RealmGuardian.deleteSubscribedArtistAlert(mRealm, object.getId());
        } else {
            AnalyticsFacade.INSTANCE.onAlertDeleteVenueClick();
            NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(request, object.getId());
            RealmGuardian.deleteSubscribedVenueAlert(mRealm, object.getId());
        }

        // Send request
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alerts;
    }

    private void downloadData() {
        // Show progress
        mSwipeRefreshLayout.setRefreshing(true);

        // Load data
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        // The request carries only the call for the current tab, so switching tabs downloads just
        // that tab's alerts.
        if (mShowArtistsNotifications) {
            NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        } else {
            NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);
        }
        // Unlike logout, this request is given mRealm, and the list updates through onChange
        // rather than through the callback.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mAlertsLoadingCallback);
    }

    private void updateAdapterData() {
        List<DisplayableSubscribedAlert> newItems = getDisplayableAlerts();
        mAdapter.setItems(newItems);
        mAdapter.notifyDataSetChanged();

        // The empty text is reset on every redraw so that it matches the current tab even while
        // rows are shown.
        if (mShowArtistsNotifications) {
            mRecyclerEmptyView.setText(R.string.alert_empty_artist);
        } else {
            mRecyclerEmptyView.setText(R.string.alert_empty_location);
        }

        // For example, zero alerts on the artist tab shows the artist empty message in place of
        // the list.
        if (mAdapter.getItemCount() == 0) {
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the current tab's alerts from Realm and wraps each one in a DisplayableSubscribedAlert
     * built with the fragment's context. No alerts gives an empty list.
     */
    private List<DisplayableSubscribedAlert> getDisplayableAlerts() {
        // Get from database list of alerts
        List<? extends ISubscribedAlert> alerts;
        if (mShowArtistsNotifications) {
            alerts = RealmGuardian.getSubscribedAlerts(mRealm, RealmISubscribedArtistAlert.class);
        } else {
            alerts = RealmGuardian.getSubscribedAlerts(mRealm, RealmISubscribedVenueAlert.class);
        }

        // Transform in a displayable list
        List<DisplayableSubscribedAlert> displayableAlerts = new ArrayList<>();
        for (ISubscribedAlert alert : alerts) {
            displayableAlerts.add(new DisplayableSubscribedAlert(getContext(), alert));
        }

        return displayableAlerts;
    }
}
