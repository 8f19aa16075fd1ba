/*
 * Lets the user review scanned music artists and send their alert subscription changes. onCreate
 * opens a Realm, registers this activity as its change listener and gives the adapter a
 * name-sorted live list of scanned artists; the adapter calls back through needImageOfArtist for
 * pictures. The validation menu item runs tryUpdateSubscription, which checks connectivity and
 * login before updateSubscription sends one TickLive request with an add or remove call per
 * changed artist, then finishes the screen on success. Every query and callback here uses the
 * Realm opened in onCreate, and onDestroy releases it.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.MusicScanArtistAlertsAdapter;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ArtistDetailsCallback;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.Sort;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicScanArtistSelectionActivity extends BaseActivity implements RealmChangeListener<Realm>, MusicScanArtistAlertsAdapter.AskArtistImageListener {

    /**
     * Request code for the login screen; onActivityResult matches it to resume sending once login
     * returns RESULT_OK.
     */
    private static final int REQUEST_LOGIN = 304;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mArtistsView;

    /**
     * Opened in onCreate and closed in onDestroy; the adapter and the network callbacks share it,
     * so it must stay open while they run.
     */
    private Realm mRealm;
    private List<RealmScannedArtist> mScannedArtistsFromRealm;
    private MusicScanArtistAlertsAdapter mMusicScanArtistAlertsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_music_artist_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRealm = RealmGuardian.getRealm();
        mRealm.addChangeListener(this);

        setSupportActionBar(mToolbar);
        initActionBar(R.string.music_scan_notification_selection_title);

        // Pull-to-refresh is switched off; the layout only serves as a busy indicator toggled
        // through setRefreshing.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mArtistsView.setLayoutManager(linearLayoutManager);
        mArtistsView.addItemDecoration(new LineItemDecoration(this));

        // Realm field names given as strings, so renaming those model fields breaks this sort at
        // run time rather than at compile time. Rows are ordered by first name, then last name,
        // both ascending.
        final String[] fields = new String[]{"mFirstName", "mLastName"};
        final Sort[] sortOrders = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        mScannedArtistsFromRealm = RealmGuardian.getAllRealmObjects(mRealm, RealmScannedArtist.class).sort(fields, sortOrders);

        mMusicScanArtistAlertsAdapter = new MusicScanArtistAlertsAdapter(mScannedArtistsFromRealm, new WeakReference<>(this), mRealm);
        mArtistsView.setAdapter(mMusicScanArtistAlertsAdapter);

        AnalyticsFacade.INSTANCE.musicScanArtistsDisplayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRealm != null) {
            mRealm.removeChangeListener(this);
            mRealm.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.old_music_scan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final boolean result;

        if (item.getItemId() == R.id.music_scan_menu_validation) {
            tryUpdateSubscription();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful login resumes the send; a cancelled login falls through to the base
        // handling and leaves the selection unsent.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            updateSubscription();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onAuthenticatedAgain() {
        updateSubscription();
    }

    private void tryUpdateSubscription() {
        if (ConnectivityChecker.isConnected(this)) {
            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                updateSubscription();
            } else {
                startLoginActivity(REQUEST_LOGIN);
            }
        } else {
            // Clears any spinner left by an earlier attempt before telling the user a network is
            // needed.
            mSwipeRefreshLayout.setRefreshing(false);
            UiUtils.toast(this, R.string.common_network_required);
        }
    }

    private void updateSubscription() {

        // Counts only artists switched on. For example, 3 changed artists with 2 subscribed and 1
        // unsubscribed give two add calls, one remove call and a count of 2.
        int newSubscribed = 0;

        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        final List<RealmScannedArtist> changedScannedArtists = RealmGuardian.getChangedScannedArtist(mRealm);

        // With nothing changed there is no request to send, so the screen closes at once.
        if (!changedScannedArtists.isEmpty()) {

            mSwipeRefreshLayout.setRefreshing(true);

            for (final RealmScannedArtist artist : changedScannedArtists) {
                if (artist.isSubscribed()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(request, artist.getArtistCode());
                    ++newSubscribed;
                } else {
                    NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(request, artist.getArtistCode());
                }
            }

            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, new ITaskCallback<TickLiveResponse>() {

                @Override
                public void onSuccess(final TickLiveResponse response) {
                    onUpdateSubscriptionComplete();
                }

                @Override
                public void onAuthenticationError() {
                    // Hands the Realm to the base class for the expired token;
                    // onAuthenticatedAgain later resumes the send.
                    onAuthenticationTokenExpired(mRealm);
                }

                @Override
                public void onFailure(final Throwable e) {
                    UiUtils.toast(MusicScanArtistSelectionActivity.this, R.string.music_scan_error);
                    // On failure the screen stays open with the user's choices, so validating
                    // again retries.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        } else {
            onUpdateSubscriptionComplete();
        }

        // Logged as soon as the request is handed off, whatever its outcome, with the total of
        // scanned artists and the new subscriptions, e.g. (5, 2).
        AnalyticsFacade.INSTANCE.onMusicScanValidation(mScannedArtistsFromRealm.size(), newSubscribed);
    }

    private void onUpdateSubscriptionComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        finish();
    }

    @Override
    public void onChange(final Realm realm) {
        // Fires on any write to this Realm, not only scanned-artist changes, and redraws every
        // row.
        mMusicScanArtistAlertsAdapter.notifyDataSetChanged();
    }

    @Override
    public String needImageOfArtist(final String artistCode) {

        final RealmArtist realmArtist = RealmGuardian.getArtist(mRealm, artistCode);
        final String artistMediaUrlHighRes;

        if (realmArtist == null) {
            final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickAndLiveDetailsArtistCall(request, artistCode);
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, new ArtistDetailsCallback(artistCode, mRealm));
            artistMediaUrlHighRes = null;
        } else {
            artistMediaUrlHighRes = realmArtist.getMediaUrl();
        }

        return artistMediaUrlHighRes;
    }

    /**
     * Intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, MusicScanArtistSelectionActivity.class);
    }
}
