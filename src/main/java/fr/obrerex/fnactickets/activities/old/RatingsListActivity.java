/*
 * Lists the ratings of one event, named by EXTRA_EVENT_ID, and lets the user write one. onCreate
 * resolves the event from Realm, binds a live Realm ratings list to the adapter and calls
 * loadRatings to refresh it over the network, while the Realm change listener redraws the list as
 * data changes. onRateEventClick opens the rating editor, or the login screen first, and
 * onActivityResult either retries that click after login or reloads the ratings.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.LoginActivity;
import fr.obrerex.fnactickets.adapters.old.RatingsAdapter;
import fr.obrerex.fnactickets.interfaces.IWriteRatingListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmRating;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.List;

public class RatingsListActivity extends BaseActivity implements
        IWriteRatingListener, RealmChangeListener<Realm> {

    /**
     * Intent key for the event id, read here and passed on to WriteRatingActivity under the same
     * name.
     */
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    public static final int REQUEST_WRITE_RATING = 303;
    private static final int REQUEST_LOGIN = 304;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    private Realm mRealm;
    private RealmEvent mSelectedEvent;
    private RatingsAdapter mAdapter;
    private List<RealmRating> mListRatings;

    /**
     * Network errors close the screen only when no ratings are stored; with ratings already
     * stored, a failure just stops the spinner and leaves them shown.
     */
    ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onAuthenticationError() {
            // Expired authentication is handled like any other failure.
            onFailure(null);
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mListRatings.isEmpty()) {
                UiUtils.toast(RatingsListActivity.this, R.string.review_network_error);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsFacade.INSTANCE.ratingListDisplayed();

        mRealm = RealmGuardian.getRealm();
        mRealm.addChangeListener(this);

        // Without an event id, or with an id not found in Realm, there is nothing to list, so the
        // screen closes; the return skips the rest of the setup.
        if (!getIntent().hasExtra(EXTRA_EVENT_ID)) {
            finish();
            return;
        }

        final String eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
        mSelectedEvent = RealmGuardian.getEventById(mRealm, eventId);

        if (mSelectedEvent == null) {
            finish();
            return;
        }

        setSupportActionBar(mToolbar);
        initActionBar(R.string.review_title);
        // Pull-to-refresh is off; the swipe layout only shows loading progress.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Read from Realm before the request is sent, so stored ratings show at once while
        // loadRatings fetches fresh ones.
        mListRatings = RealmGuardian.getRatingsForEvent(mRealm, mSelectedEvent.getId());
        mAdapter = new RatingsAdapter(this, mListRatings, mSelectedEvent);
        mRecyclerView.setAdapter(mAdapter);

        loadRatings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. After login the rating click is retried, now
        // with a signed-in user; any other successful result reloads the list.
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                onRateEventClick();
            } else {
                loadRatings();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the Realm it is registered on is closed.
        mRealm.removeChangeListener(this);
        mRealm.close();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ratings_list;
    }

    @Override
    public void onChange(final Realm realm) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRateEventClick() {
        // A signed-out user goes through login first, and REQUEST_LOGIN brings the flow back here
        // through onActivityResult.
        if(DataContainer.INSTANCE.hasAuthenticatedUser()) {
            Intent intent = new Intent(this, WriteRatingActivity.class);
            intent.putExtra(EXTRA_EVENT_ID, mSelectedEvent.getId());
            startActivityForResult(intent, REQUEST_WRITE_RATING);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class) ,REQUEST_LOGIN);
        }
    }

    private void loadRatings() {
        mSwipeRefreshLayout.setRefreshing(true);
        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addEventRatingsCall(request, mSelectedEvent.getId());
        // This variant also takes the Realm, the same one the displayed ratings list reads from.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
    }
}
