/*
 * Collects artist names from Spotify and from music files on the device, then asks the TickLive
 * web service about alerts for them and opens the artist selection screen. A button click resets
 * mAllArtists, shows the scanning view and, if the Spotify app is installed, opens the Spotify
 * login, whose result comes back through onActivityResult. A token leads to fetching Spotify
 * artists, and local scanning starts once that source reports finished; an auth error, a
 * cancellation or a missing app goes straight to scanLocalArtists. Local scanning may first ask
 * for storage permission, and the answer resumes the flow in onEvent. MusicScanner reports through
 * the IMusicScannerListener methods, and the Realm opened in onCreate is shared by the scanner and
 * the network calls until onDestroy.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.ForegroundTextView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.MainActivity;
import fr.obrerex.fnactickets.activities.old.MusicScanArtistSelectionActivity;
import fr.obrerex.fnactickets.events.MusicScanPermissionEvent;
import fr.obrerex.fnactickets.interfaces.scanner.IArtistsCallback;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.music.ArtistsSource;
import fr.obrerex.fnactickets.models.music.IMusicScannerListener;
import fr.obrerex.fnactickets.models.music.MediaStoreMusicScannerSource;
import fr.obrerex.fnactickets.models.music.MusicScanner;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.network.MusicNetworkManager;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Music fragment that scans artist in ID3 tags from music stored on the device.
 *
 */
public class MusicScanFragment extends DrawerFragment implements IMusicScannerListener {
    /**
     * Package name checked in scanSpotifyArtists; when it is absent the Spotify step is skipped
     * entirely.
     */
    private static final String SPOTIFY_PACKAGE_NAME = "com.spotify.music";

    /**
     * Request code given to openLoginActivity and matched in onActivityResult to recognise the
     * Spotify login result.
     */
    private static final int SPOTIFY_REQUEST_CODE = 0x80;
    /**
     * Error value compared in onResultSpotifyAuthError; this one is only logged, with no toast,
     * before local scanning continues.
     */
    private static final String SPOTIFY_ERROR_CANCEL = "NOT_LOGGED_IN";
    /**
     * Error value that gets its own offline-mode toast instead of the general auth error toast.
     */
    private static final String SPOTIFY_ERROR_OFFLINE_MODE = "OFFLINE_MODE_ACTIVE";

    @BindView(R.id.scanner_button)
    ForegroundTextView mScannerButton;
    @BindView(R.id.music_scan_scanning_view)
    View mScanningView;

    /**
     * Built in onCreate with this fragment as listener, so it exists before any button click or
     * permission event uses it.
     */
    private MusicScanner mMusicScanner;
    private Realm mRealm;

    /**
     * Null until the first scanner button click, which replaces it with an empty list; Spotify
     * artists are merged into it without duplicates and it is then handed to scanMusic.
     */
    private List<String> mAllArtists;

    //region Network callbacks

    /**
     * Get all alerted artists and display them in the artist selection activity.
     */
    private ITaskCallback<TickLiveResponse> mArtistsAlertCallCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            // The merge into Realm happens before the selection activity is started; a null result
            // list skips the merge.
            mergeScannedArtistWithUserAlert(response.getResponse().getResult());
            hideScanningView();
            startActivity(MusicScanArtistSelectionActivity.createIntent(getContext()));
        }

        @Override
        public void onAuthenticationError() {
            // The scanning view stays shown here; once the base class re-authenticates,
            // onAuthenticatedAgain repeats the alert call.
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // On failure the selection screen still opens, just without the remote alert status
            // merged in.
            hideScanningView();
            startActivity(MusicScanArtistSelectionActivity.createIntent(getContext()));
        }

        private void mergeScannedArtistWithUserAlert(List<RealmISubscribedArtistAlert> scannedArtistWithRemoteAlerts) {
            // Merge alert status and insert them in realm
            if (scannedArtistWithRemoteAlerts != null) {
                RealmGuardian.updateScannedMusicWithUserAlert(mRealm, scannedArtistWithRemoteAlerts);
            }
        }
    };

    /**
     * MusicNetworkManager receives this callback wrapped in a WeakReference, so this field holds
     * the strong reference for the fragment's lifetime.
     */
    private IArtistsCallback mArtistsCallback = new IArtistsCallback() {
        @Override
        public void onReceivedArtists(List<String> artists) {
            // Can be called more than once per fetch; each batch is merged into mAllArtists,
            // skipping names already present.
            addArtistsIfNecessary(artists);
        }

        @Override
        public void onGetArtistsFinished(ArtistsSource source) {
            // Only the SPOTIFY source moves on to the local scan; other sources end here.
            onGetAllArtistsDone(source);
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    //endregion

    //region Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One Realm per fragment instance, shared by MusicScanner and the TickLive calls and
        // closed in onDestroy.
        mRealm = RealmGuardian.getRealm();
        initializeMusicScanner(mRealm);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration spans onStart to onStop, so the permission answer in onEvent is
        // only delivered while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMainActivity().initialiseToolbar(false, false, R.string.music_scan_title);
        AnalyticsFacade.INSTANCE.musicScanDisplayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Spotify login result is handled; any other request code stops after the
        // superclass call.
        switch (requestCode) {
            case SPOTIFY_REQUEST_CODE:
                onResultSpotifyAuth(resultCode, data);
                break;
        }
    }
    //endregion

    //region Scanner listener callback

    @Override
    public void onScanning() {
        // Also called directly by the button click, so the scanning view appears before the
        // Spotify step begins.
        showScanningView();
    }

    @Override
    public void onFoundArtists() {
        // The scanning view stays visible until the alert call reports success or failure.
        callArtistAlertWebService();
    }

    @Override
    public void onFoundNothing() {
        hideScanningView();
        UiUtils.toast(getContext(), R.string.music_scan_no_results);
    }

    @Override
    public void onError() {
        hideScanningView();
        displayErrorToast();
    }

    //endregion

    @Override
    protected void onAuthenticatedAgain(int requestCode) {
        // After re-authentication, the artist alert call that failed with an authentication error
        // is made again.
        callArtistAlertWebService();
    }

    private void displayErrorToast() {
        UiUtils.toast(getContext(), R.string.music_scan_error);
    }

    /**
     * Callback when user answered the storage permission request.
     */
    @Subscribe
    public void onEvent(MusicScanPermissionEvent event) {
        // Granted resumes the local scan with the artists gathered so far; denied ends the scan
        // with an error toast.
        if (event.isGranted()) {
            mMusicScanner.scanMusic(mAllArtists);
        } else {
            hideScanningView();
            displayErrorToast();
        }
    }

    /**
     * Listen the click on the start scanning button.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.scanner_button)
    public void onScannerButtonClick(View v) {
        if (ConnectivityChecker.isConnected(getContext())) { // If we have at least one type of network
            // Reset artists list for each scan operation
            mAllArtists = new ArrayList<>();

            // The scanning view is shown and the button disabled before any Spotify or local work
            // starts.
            onScanning();
            scanSpotifyArtists();
        } else {
            UiUtils.toast(getContext(), R.string.common_network_required);
        }
    }

    private void onResultSpotifyAuth(int resultCode, Intent data) {
        // Turns the login activity's result code and intent into a typed response whose type
        // selects the branch below.
        AuthenticationResponse response = AuthenticationClient.getResponse(resultCode, data);

        switch (response.getType()) {
            case TOKEN:
                // Set the Spotify token in DataContainer to be accessible by the repository to make the
                // Spotify API call.
                String token = response.getAccessToken();
                DataContainer.INSTANCE.setSpotifyToken(token);
                // Spotify artists arrive in mArtistsCallback, and its finished callback for the
                // SPOTIFY source starts the local scan.
                MusicNetworkManager.INSTANCE.getSpotifyArtists(new WeakReference<IArtistsCallback>(mArtistsCallback));
                break;
            case ERROR:
                onResultSpotifyAuthError(response);
                break;
            default:
                // Any response type other than TOKEN or ERROR is treated as not logged in and
                // falls through to local scanning.
                Log.d(TAG, "Spotify user not logged");

                // Spotify failed, scan for other local artists
                scanLocalArtists();
                break;
        }
    }

    private void onResultSpotifyAuthError(AuthenticationResponse response) {
        // Every error ends in scanLocalArtists below; only the toast differs.
        Log.d(TAG, "Spotify user not logged: " + response.getError());

        // Constants sit on the left of equals, so a null error is neither offline nor cancel and
        // gets the general auth error toast; for example, "NOT_LOGGED_IN" shows no toast at all.
        if (SPOTIFY_ERROR_OFFLINE_MODE.equals(response.getError())) {
            UiUtils.toast(getContext(), R.string.spotify_error_offline_mode);
        } else if (!SPOTIFY_ERROR_CANCEL.equals(response.getError())) {
            UiUtils.toast(getContext(), R.string.spotify_general_auth_error);
        } else {   // If we cancel the auth or the permission, just go to the next step
            Log.d(TAG, "Spotify user not logged");
        }

        // Spotify failed, scan for other local artists
        scanLocalArtists();
    }

    private void scanSpotifyArtists() {
        // Login is attempted only when the Spotify app is installed; otherwise the local scan runs
        // directly.
        if (getParentActivity().isPackageInstalled(SPOTIFY_PACKAGE_NAME, getActivity().getPackageManager())) {
            AuthenticationRequest.Builder builder =
                    new AuthenticationRequest.Builder(getString(R.string.spotify_client_id),
                            AuthenticationResponse.Type.TOKEN,
                            getString(R.string.spotify_redirect_url));
            // Scopes requested from Spotify along with the token.
            builder.setScopes(new String[]{"user-read-private", "user-read-birthdate", "user-read-email",
                    "playlist-read-private", "playlist-read-collaborative"});
            AuthenticationRequest request = builder.build();
            // The login activity is opened against the main activity with SPOTIFY_REQUEST_CODE,
            // and its result is handled in onActivityResult.
            AuthenticationClient.openLoginActivity(getMainActivity(), SPOTIFY_REQUEST_CODE, request);
        } else {
            scanLocalArtists();
        }
    }

    /**
     * Keeps first-seen order and drops duplicates by exact string match, for example ["A","B"]
     * then ["B","C"] gives ["A","B","C"]; mAllArtists must already be set by a button click.
     */
    private void addArtistsIfNecessary(List<String> artists) {
        for (String artist : artists) {
            if (!mAllArtists.contains(artist)) {
                mAllArtists.add(artist);
            }
        }
    }

    /**
     * Called after getting the results from a scan source.
     *
     * @param artistsSource The source that finished.
     */
    private void onGetAllArtistsDone(ArtistsSource artistsSource) {
        // Only the SPOTIFY source leads to the local scan, so the local step runs after Spotify
        // has finished.
        if (artistsSource == ArtistsSource.SPOTIFY) {
            scanLocalArtists();
        }
    }

    /**
     * Scanner reads music through the content resolver and writes through the given Realm;
     * getContext() must be non-null here.
     */
    private void initializeMusicScanner(Realm realm) {
        mMusicScanner = new MusicScanner(new MediaStoreMusicScannerSource(getContext().getContentResolver()), realm);
        // Registers this fragment so the scanner's onScanning, onFoundArtists, onFoundNothing and
        // onError reach the methods above.
        mMusicScanner.addListener(this);
    }

    /**
     * Scan local artists.
     */
    private void scanLocalArtists() {
        // Check permission
        if (ContextCompat.checkSelfPermission(getMainActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // With no storage permission the scan stops here until the answer is handled in
            // onEvent, which runs scanMusic if it is granted.
            ActivityCompat.requestPermissions(getMainActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MainActivity.PERMISSION_STORAGE);
        } else {
            // Fetch artists in local music files
            mMusicScanner.scanMusic(mAllArtists);
        }
    }

    // region Artist alert providers

    // region Ui
    private void showScanningView() {
        // A disabled button stops a second click from resetting mAllArtists while a scan is in
        // progress.
        mScannerButton.setEnabled(false);
        mScanningView.setVisibility(View.VISIBLE);
    }

    private void hideScanningView() {
        // Re-enables the button so the user can start a new scan after any ending.
        mScannerButton.setEnabled(true);
        mScanningView.setVisibility(View.GONE);
    }
    //endregion

    /**
     * Call the Web Service to retrieve all the alerted artists. These artists will be selectable.
     */
    private void callArtistAlertWebService() {
        // Call getAlertArtist Web Service to find all artists that user can be alert
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        // The request carries only the artist alert call; the result reaches
        // mArtistsAlertCallCallback.
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mArtistsAlertCallCallback);
    }

    // endregion

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment, which holds the scanner button and scanning view
        // bound here.
        return R.layout.fragment_music_scan;
    }

}
