package fr.obrerex.fnactickets.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.util.List;

/**
 * The application start up activity
 */
public class StartUpActivity extends BaseActivity {

    /**
     * The minimum time in milliseconds the splash screen stays visible
     */
    private static final int SPLASH_SCREEN_MIN_DURATION = 750;

    /**
     * The default realm instance. To be closed when the activity is finished.
     */
    private Realm mRealm;

    /**
     * The handler running the delayed navigation. Its callbacks are removed when the activity is destroyed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback for the web services
     */
    private ITaskCallback<List<RealmInterstitial>> mWsCallback = new ITaskCallback<List<RealmInterstitial>>() {
        @Override
        public void onSuccess(List<RealmInterstitial> realmInterstitials) {
            // An answer that comes after the user left the splash shows nothing.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // An empty list means there is no interstitial to show, so the splash moves on after
            // its minimum delay. A non-empty list shows the interstitial, and navigation then
            // waits for onInterstitialClosed.
            if (realmInterstitials.isEmpty()) {
                onInterstitialsLoaded();
            } else if (!DataContainer.INSTANCE.isLaunchInterstitialClosed()) {
                manageInterstitial();
                // No active "start" interstitial among them: nothing was shown, so move on.
                if (findViewById(R.id.interstitial_view) == null) onInterstitialsLoaded();
            }
        }

        // Errors take the same path as "nothing to show", so a failed request still leads to the
        // next screen.
        @Override
        public void onAuthenticationError() {
            onInterstitialsLoaded();
        }

        @Override
        public void onFailure(Throwable error) {
            onInterstitialsLoaded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.startup_root).setFitsSystemWindows(true);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        mRealm = RealmGuardian.getRealm();

        // Reset on every launch so a closed flag left by an earlier run does not affect this
        // launch's interstitial; the timer and count ones wait for their triggers.
        DataContainer.INSTANCE.setLaunchInterstitialClosed(false);
        DataContainer.INSTANCE.setTimeInterstitialClosed(true);
        DataContainer.INSTANCE.setCountInterstitialClosed(true);
        // On the first launch, or when offline, no request is made and the splash goes straight to
        // its timed navigation.
        if (DataContainer.INSTANCE.isFirstTimeLaunch() || !ConnectivityChecker.isConnected(this)) {
            onInterstitialsLoaded();
        } else {
            NetworkManager.INSTANCE.getInterstitials(mRealm, mWsCallback);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Releases the instance obtained in onCreate.
        mRealm.close();

        super.onDestroy();
    }

    /**
     * Forces the splash screen to be visible at least SPLASH_SCREEN_MIN_DURATION milliseconds
     * before going to the next activity
     */
    private void onInterstitialsLoaded() {
        // An answer that comes after the user left the splash opens nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The 750 ms delay starts when loading ends, so the splash stays up for at least that long
        // overall.
        mHandler.postDelayed(this::goToNextActivity, SPLASH_SCREEN_MIN_DURATION);
    }

    @Override
    public void onInterstitialClosed() {
        super.onInterstitialClosed();
        goToNextActivity();
    }

    // region Navigation

    /**
     * Starts the next activity. Either the first time setup or the home
     * screen
     */
    private void goToNextActivity() {
        // The flag is set before leaving so the next start goes to HomeActivity. finish removes
        // the splash from the back stack.
        if (DataContainer.INSTANCE.isFirstTimeLaunch()) {
            DataContainer.INSTANCE.setFirstTimeLaunch();
            startActivity(new Intent(this, SetupActivity.class));
        } else {
            startActivity(HomeActivity.getIntent(this));
        }

        finish();
    }

    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_startup;
    }

}
