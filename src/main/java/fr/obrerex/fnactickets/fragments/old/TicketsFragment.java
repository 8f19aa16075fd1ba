/*
 * Shows the user's tickets stored in Realm and refreshes them from the TickLive transactions call.
 * onViewCreated opens Realm, registers the fragment as a change listener, sets up the list, shows
 * the stored tickets and starts a refresh. Every Realm change runs updateUi, which reloads the
 * adapter from Realm, while the network callbacks only stop the refresh spinner or trigger
 * re-authentication. The listener is removed and Realm is closed in onDestroyView.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.TicketsDetailsActivity;
import fr.obrerex.fnactickets.adapters.old.TicketsAdapter;
import fr.obrerex.fnactickets.interfaces.ITicketListener;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class TicketsFragment extends DrawerFragment implements ITicketListener, RealmChangeListener<Realm> {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mTicketsView;
    View mEmptyView;

    private Realm mRealm;
    private TicketsAdapter mAdapter;

    // region Network callbacks
    private ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            // Success only stops the spinner; the list updates through onChange when Realm
            // changes.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(Throwable throwable) {
            mSwipeRefreshLayout.setRefreshing(false);
            // The error toast is skipped once the fragment is no longer resumed.
            if (isResumed()) { // If the fragment is still visible.
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onAuthenticationError() {
            mSwipeRefreshLayout.setRefreshing(false);
            // Once re-authentication succeeds, onAuthenticatedAgain reloads the tickets.
            onAuthenticationTokenExpired(mRealm);
        }
    };
    // endregion

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRealm = RealmGuardian.getRealm();
        // From this point, any Realm change calls onChange and so refreshes the list.
        mRealm.addChangeListener(this);
        getMainActivity().initialiseToolbar(false, false, R.string.tickets_title);
        // The layout, shared with MyTicketsFragment, has its own toolbar: MainActivity's is used here.
        setToolbarVisible(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        // Pull-to-refresh repeats the same transactions call as the initial load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTickets();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mTicketsView.setLayoutManager(layoutManager);
        mTicketsView.addItemDecoration(new LineItemDecoration(getContext()));
        mAdapter = new TicketsAdapter(this);
        mTicketsView.setAdapter(mAdapter);
        // Stored tickets are shown at once, before the network call below returns.
        updateUi();
        AnalyticsFacade.INSTANCE.ticketsDisplayed();
        loadTickets();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Realm is opened per view here, so it is released with the view rather than the fragment.
        if (mRealm != null) {
            mRealm.removeChangeListener(this);
            mRealm.close();
        }
    }

    @Override
    protected void onAuthenticatedAgain(int requestCode) {
        // The transactions call is made again after the base class has handled re-authentication.
        super.onAuthenticatedAgain(requestCode);

        // Recall Web Service
        loadTickets();
    }

    /**
     * Callback on every modification of Realm database.
     */
    @Override
    public void onChange(Realm element) {
        updateUi();
    }

    // region Ticket

    @Override
    public void onTicketClick(@NonNull RealmTicket ticket) {
        AnalyticsFacade.INSTANCE.onTicketClick();
        // Opens the detail screen for the tapped ticket, built from that RealmTicket.
        getContext().startActivity(TicketsDetailsActivity.createIntent(ticket, getContext()));
    }

    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tickets;
    }

    private void updateUi() {
        // Skips updates made before the adapter is created in onViewCreated.
        if (mAdapter != null) {
            mAdapter.setTickets(RealmGuardian.getAllTickets(mRealm));
            // An empty ticket list hides the RecyclerView.
            if (mAdapter.getItemCount() > 0) {
                mTicketsView.setVisibility(View.VISIBLE);
            } else {
                mTicketsView.setVisibility(View.GONE);
            }
        }
    }

    private void loadTickets() {
        // The spinner starts for both the initial load and pull-to-refresh, and each of the three
        // callbacks turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTransactionsCall(request);
        // The Realm passed here is the one whose changes drive onChange.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
    }
}
