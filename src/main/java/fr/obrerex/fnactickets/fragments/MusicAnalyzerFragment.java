package fr.obrerex.fnactickets.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.PermissionUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.SetupActivity;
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
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * fragment scanning the user's music (Spotify and device) to merge the found artists with the user's alerts.
 */
public class MusicAnalyzerFragment extends BaseFragment implements IMusicScannerListener {

    /**
     * Argument key for the Theme ordinal; getInstance writes it and onViewCreated reads it.
     */
    public final static String EXTRA_THEME = "EXTRA_THEME";
    private static final int RC_STORAGE_PERMISSIONS = 302;
    private static final String SPOTIFY_PACKAGE_NAME = "com.spotify.music";
    /**
     * 0x80 is 128. onActivityResult sends only results with this code to the Spotify handler.
     */
    private static final int SPOTIFY_REQUEST_CODE = 0x80;
    /**
     * Compared with AuthenticationResponse.getError(). The cancel value only logs, and the offline
     * value shows its own toast.
     */
    private static final String SPOTIFY_ERROR_CANCEL = "NOT_LOGGED_IN";
    private static final String SPOTIFY_ERROR_OFFLINE_MODE = "OFFLINE_MODE_ACTIVE";
    /**
     * delay in milli seconds before leaving the fragment once the scan is done
     */
    private static final long FINISH_FRAGMENT_DELAY = TimeUnit.SECONDS.toMillis(2);
    /**
     * request code of the artist selection; onActivityResult goes on once it closes.
     */
    private static final int RC_ARTIST_SELECTION = 303;
    /**
     * the current theme used.
     */
    private Theme mTheme = Theme.SETUP;
    /**
     * the object to scan local music.
     */
    private MusicScanner mMusicScanner;
    /**
     * the progress circle for the scan.
     */
    @BindView(R.id.mProgressCircle)
    ProgressBar mProgressCircle;
    /**
     * the text shown while the scan is in progress.
     */
    @BindView(R.id.mScanInProgressTextView)
    TextView mScanInProgressTextView;
    /**
     * the scan button.
     */
    @BindView(R.id.mScanMusicButton)
    AppCompatButton mScanMusicButton;
    /**
     * the spotify icon better display its current state.
     */
    @BindView(R.id.mSpotifyIcon)
    ImageView mSpotifyIcon;
    /**
     * the device icon better display its current state.
     */
    @BindView(R.id.mDeviceIcon)
    ImageView mDeviceIcon;
    /**
     * the text to ignore the current fragment.
     */
    @BindView(R.id.mIgnoreTextView)
    TextView mIgnoreTextView;
    /**
     * all the artists found during the scan, all source together.
     */
    private List<String> mAllArtists;
    /**
     * boolean to know if the spotify app is currently installed on the user device.
     */
    private boolean isSpotifyAppInstalled;
    /**
     * web service callback merging the user's artist alerts with the scanned artists.
     */
    private ITaskCallback<TickLiveResponse> mArtistsAlertCallCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse tickLiveResponse) {
            // The result is cast to a list of alerts without a check. A null result merges
            // nothing, and the selection still opens.
            mergeScannedArtistWithUserAlert((List<RealmISubscribedArtistAlert>) tickLiveResponse.getResponse().getResult());
            startActivityForResult(MusicScanArtistSelectionActivity.createIntent(getContext()), RC_ARTIST_SELECTION);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failed alert call still opens the selection, without the merge.
            startActivityForResult(MusicScanArtistSelectionActivity.createIntent(getContext()), RC_ARTIST_SELECTION);
        }

        @Override
        public void onAuthenticationError() {
            // onAuthenticatedAgain sends the alert call again.
            onAuthenticationTokenExpired(mRealm);
        }

        /**
         * merge in DB the user's artist alerts and the scanned artists
         * @param result the artist alerts returned by the web service
         */
        private void mergeScannedArtistWithUserAlert(List<RealmISubscribedArtistAlert> result) {
            if (result != null) {
                RealmGuardian.updateScannedMusicWithUserAlert(mRealm, result);
            }
        }
    };
    /**
     * callback receiving the artists fetched from Spotify.
     */
    private IArtistsCallback mArtistsCallback = new IArtistsCallback() {

        @Override
        public void onReceivedArtists(List<String> artists) {
            // Each received list is merged into mAllArtists without duplicates.
            addArtistsIfNecessary(artists);
        }

        @Override
        public void onGetArtistsFinished(ArtistsSource source) {
            // Only the end of the Spotify fetch leads on to the device scan. Other sources stop
            // here.
            onGetAllArtistsDone(source);
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    /**
     * The theme is passed as its ordinal, so reordering Theme changes what stored arguments mean.
     */
    public static MusicAnalyzerFragment getInstance(@NonNull  Theme theme) {
        MusicAnalyzerFragment fragment = new MusicAnalyzerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_THEME, theme.ordinal());

        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.mIgnoreTextView)
    protected void goToMainActivity() {
        ((SetupActivity) getParentActivity()).setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.SETUP), false);
    }

    @OnClick(R.id.mScanMusicButton)
    protected void onScanButtonClicked() {
        // True means a permission dialog was shown. The scan then starts from
        // onRequestPermissionsResult once granted, which switches the views to the scan state.
        if (!askForCommonPermissions()) {
            mScanMusicButton.setVisibility(View.GONE);
            mIgnoreTextView.setVisibility(View.INVISIBLE);
            mScanInProgressTextView.setVisibility(View.VISIBLE);
            mProgressCircle.setProgress(0);
            scanSpotifyArtists();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_STORAGE_PERMISSIONS) {
            // Only one permission is requested, so only the first result is checked. An empty
            // array counts as a refusal.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mScanMusicButton.setVisibility(View.GONE);
                mIgnoreTextView.setVisibility(View.INVISIBLE);
                mScanInProgressTextView.setVisibility(View.VISIBLE);
                mProgressCircle.setProgress(0);
                scanSpotifyArtists();
            } else {
                Toast.makeText(getContext(), getString(R.string.ticket_storage_access_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the storage permission is missing and a request was made. False lets
     * the scan start at once.
     */
    private boolean askForCommonPermissions() {
        boolean hasAskedForPermission = false;

        if (!PermissionUtils.hasPermission(getActivity(), Manifest
                .permission.WRITE_EXTERNAL_STORAGE)) {
            hasAskedForPermission = PermissionUtils.askForMPermissionsFragment(this,
                    RC_STORAGE_PERMISSIONS,
                    0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return hasAskedForPermission;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so MusicScanPermissionEvent arrives only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // A missing key falls back to SETUP. An ordinal outside Theme.values() throws.
            int theme = getArguments().getInt(EXTRA_THEME, Theme.SETUP.ordinal());
            mTheme = Theme.values()[theme];
        }
        initializeMusicScanner(mRealm);
        AnalyticsFacade.INSTANCE.musicScanDisplayed();

        // Created before any scan can run. Every source appends to this one list.
        mAllArtists = new ArrayList<>();

        isSpotifyAppInstalled = getParentActivity().isPackageInstalled(SPOTIFY_PACKAGE_NAME, getParentActivity().getPackageManager());

        updateUI();
    }

    private void updateUI() {
        if (mTheme == Theme.SETUP) {
            ((SetupActivity) getParentActivity()).setToolbarTitle(true, 0, R.string.tuto_scan_title, R.string.tuto_scan_subtitle);
            ((SetupActivity) getParentActivity()).setPagerIndicatorPosition(3);
            //show the ignore text as underlined text
            SpannableString spannableString = new SpannableString(getString(R.string.tuto_pass));
            // The span covers the whole text, from 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, getString(R.string.tuto_pass).length(), 0);
            mIgnoreTextView.setText(spannableString);
            mIgnoreTextView.setVisibility(View.VISIBLE);
            //remove toolbar
            setToolbarVisible(false);
        } else {
            //through settings
            getParentActivity().setActionBarTitle(getString(R.string.settings_music_analyse));
            //every view must be updated to match the new skin theme
            setToolbarVisible(true);
            mProgressCircle.setBackgroundResource(R.drawable.music_progress_background_profile);
            mProgressCircle.setProgressDrawable(getResources().getDrawable(R.drawable.music_progress_circle_profile));
            mScanInProgressTextView.setTextColor(getResources().getColor(R.color.buttercup));
            mScanMusicButton.setBackgroundColor(getResources().getColor(R.color.buttercup));
            mScanMusicButton.setTextColor(getResources().getColor(R.color.white));
            // In the profile theme, a grey Spotify icon shows that the app is not installed.
            mSpotifyIcon.setImageResource(isSpotifyAppInstalled ? R.drawable.ic_scan_spotify_black : R.drawable.ic_scan_spotify_grey);
            mDeviceIcon.setImageResource(R.drawable.ic_scan_device_black);
            mIgnoreTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_music;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass only.
        if (requestCode == SPOTIFY_REQUEST_CODE) {
            onResultSpotifyAuth(resultCode, data);
        } else if (requestCode == RC_ARTIST_SELECTION) {
            // The artist selection has closed, validated or not: the flow goes on.
            gotoNextActivity();
        }
    }

    // region MUSIC SCANNER IMPLEMENTATION METHODS -----------

    @Override
    public void onScanning() {
        onScanSourceChanged(ScanSource.DEVICE);
        // Progress steps: 0 at start, 33 before the Spotify login, 43 once the login screen opens,
        // 55 on a token, 66 before the device scan, 76 while it runs, and 100 when it ends.
        mProgressCircle.setProgress(76);
    }

    @Override
    public void onFoundArtists() {
        mProgressCircle.setProgress(100);
        // Artists were found, so alerts are fetched and merged first. The alert callback then opens
        // the artist selection, and gotoNextActivity runs once it closes.
        callArtistAlertWebService();
    }

    @Override
    public void onFoundNothing() {
        mProgressCircle.setProgress(100);
        UiUtils.toast(getContext(), R.string.music_scan_no_results);
        gotoNextActivity();
    }

    @Override
    public void onError() {
        mProgressCircle.setProgress(100);
        displayErrorToast();
        gotoNextActivity();
    }

    // endregion MUSIC SCANNER IMPLEMENTATION METHODS


    @Override
    protected void onAuthenticatedAgain(int requestCode) {
        callArtistAlertWebService();
    }

    private void displayErrorToast() {
        UiUtils.toast(getContext(), R.string.music_scan_error);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(MusicScanPermissionEvent event) {
        if (event.isGranted()) {
            // Scans with the artists gathered so far, Spotify ones included. A refusal only shows
            // the error and does not leave the screen.
            mMusicScanner.scanMusic(mAllArtists);
        }
        else {
            mScanMusicButton.setVisibility(View.VISIBLE);
            mScanInProgressTextView.setVisibility(View.GONE);
            mIgnoreTextView.setVisibility(mTheme == Theme.SETUP ? View.VISIBLE : View.GONE);
            displayErrorToast();
        }

    }

    // region INTERNAL METHODS ----------

    private void onResultSpotifyAuth(int resultCode, Intent intent) {
        AuthenticationResponse response = AuthenticationClient.getResponse(resultCode, intent);
        // TOKEN fetches Spotify artists. ERROR and every other response type fall back to the
        // device scan.
        switch (response.getType()) {
            case TOKEN:
                mProgressCircle.setProgress(55);
                String token = response.getAccessToken();
                // The token is stored in DataContainer before the artist fetch starts.
                DataContainer.INSTANCE.setSpotifyToken(token);
                // The field keeps the callback alive. The weak reference stops MusicNetworkManager
                // from keeping it, and the fragment with it, alive.
                MusicNetworkManager.INSTANCE.getSpotifyArtists(new WeakReference<>(mArtistsCallback));
                break;
            case ERROR:
                onResultSpotifyAuthError(response);
                break;

            default:
                Log.d(TAG, "Spotify user not logged");
                scanLocalArtists();
        }
    }

    private void onResultSpotifyAuthError(AuthenticationResponse response) {
        Log.d(TAG, "Spotify user not logged: " + response.getError());
        // Whatever the error, the flow continues with the device scan below.
        if (SPOTIFY_ERROR_OFFLINE_MODE.equals(response.getError())) {
            UiUtils.toast(getContext(), R.string.spotify_error_offline_mode);
        } else if (!SPOTIFY_ERROR_CANCEL.equals(response.getError())) {
            UiUtils.toast(getContext(), R.string.spotify_general_auth_error);
        } else {
            Log.d(TAG, "Spotify user not logged");
        }
        scanLocalArtists();
    }

    private void scanSpotifyArtists() {
        mProgressCircle.setProgress(33);
        // Without the Spotify app, the login step is skipped and the scan goes straight to the
        // device.
        if (isSpotifyAppInstalled) {
            onScanSourceChanged(ScanSource.SPOTIFY);
            AuthenticationRequest.Builder builder = new AuthenticationRequest.Builder(getString(R.string.spotify_client_id),
                    AuthenticationResponse.Type.TOKEN,
                    getString(R.string.spotify_redirect_url));

            builder.setScopes(new String[]{"user-read-private",
                    "user-read-birthdate",
                    "user-read-email",
                    "playlist-read-private",
                    "playlist-read-collaborative"
            });
            AuthenticationRequest request = builder.build();

            // Started from the parent activity, so its result reaches that activity first.
            // onActivityResult here handles it under SPOTIFY_REQUEST_CODE.
            AuthenticationClient.openLoginActivity(getParentActivity(), SPOTIFY_REQUEST_CODE, request);
            mProgressCircle.setProgress(43);
        } else {
            scanLocalArtists();
        }
    }

    /**
     * The comparison is exact and case-sensitive, so "abc" and "ABC" both stay. Each check walks
     * the whole list.
     */
    private void addArtistsIfNecessary(List<String> artists) {
        for (String artist : artists) {
            if (!mAllArtists.contains(artist)) {
                mAllArtists.add(artist);
            }
        }
    }

    private void onGetAllArtistsDone(ArtistsSource source) {
        if (source == ArtistsSource.SPOTIFY) {
            scanLocalArtists();
        }
    }

    /**
     * Init the {@link MusicScanner} and add the current instance as listener
     */
    private void initializeMusicScanner(Realm realm) {
        mMusicScanner = new MusicScanner(new MediaStoreMusicScannerSource(getParentActivity().getContentResolver()), realm);
        mMusicScanner.addListener(this);
    }

    /**
     * scan the local music if possible, otherwise ask for the storage permission.
     */
    private void scanLocalArtists() {
        mProgressCircle.setProgress(66);
        // The request goes through the activity, so the answer reaches the activity
        // and not onRequestPermissionsResult here. onEvent resumes the scan when a
        // MusicScanPermissionEvent arrives.
        if (isAdded() && ContextCompat.checkSelfPermission(getParentActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getParentActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MainActivity.PERMISSION_STORAGE);
        } else {
            // Reached when the permission is held, or when the fragment is not added.
            mMusicScanner.scanMusic(mAllArtists);
        }
    }

    /**
     * call the artist alert web service, its result is merged with the scanned artists.
     */
    private void callArtistAlertWebService() {
        // A request is created, given the artist alert call, then executed. The callback merges
        // the result and opens the artist selection.
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(tickLiveRequest);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mRealm, mArtistsAlertCallCallback);
    }

    /**
     * go to next activity when scan is done
     */
    private void gotoNextActivity() {
        // Runs FINISH_FRAGMENT_DELAY (2000 ms) later on the main thread. isAdded skips navigation
        // if the fragment was detached in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAdded()) {
                if (mTheme == Theme.SETUP) {
                    ((SetupActivity) getParentActivity()).setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.SETUP), false);
                } else if (mTheme == Theme.PROFILE) {
                    // In the profile theme the fragment is left by going back instead of opening
                    // the location step.
                    getParentActivity().onBackPressed();
                }
            }

        }, FINISH_FRAGMENT_DELAY);
    }

    /**
     * update the icon of the scan source.
     * @param source the source actually scanned.
     */
    private void onScanSourceChanged(ScanSource source) {
        switch (source) {

            case SPOTIFY:
                // The active source gets a black icon in the setup theme and a gold one in the
                // profile theme.
                mSpotifyIcon.setImageResource(mTheme == Theme.SETUP ? R.drawable.ic_scan_spotify_black : R.drawable.ic_scan_spotify_gold);
                break;

            case DEVICE:
                mDeviceIcon.setImageResource(mTheme == Theme.SETUP ? R.drawable.ic_scan_device_black : R.drawable.ic_scan_device_gold);
                break;
        }
    }

    // endregion INTERNAL METHODS

    public enum Theme {SETUP, PROFILE}

    /**
     * Different possible scan sources.
     */
    private enum ScanSource {SPOTIFY, DEVICE}
}
