/*
 * Shows the splash screen, fetches interstitials when the device is online, and then opens
 * MainActivity after a minimum delay. onCreate marks three interstitial flags closed and either
 * requests interstitials or, when offline, goes straight to onInterstitialsLoaded. That method
 * loads filters, starts the ticket vault sync for a signed-in user, reopens the launch flag and
 * posts a delayed message that SplashHandler turns into goToMainActivity. onPause removes that
 * message and onResume posts it again once loading has finished, so the move to MainActivity only
 * happens while the screen is in front.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.util.List;

public class SplashScreenActivity extends BaseActivity {

	private static final int RC_LOCATION_PERMISSIONS = 303;
	/**
	 * Delay in milliseconds between loading ending (or the screen resuming) and MainActivity
	 * starting.
	 */
	private static final int SPLASH_SCREEN_MIN_DURATION = 750;

	private Realm mRealm;

	@BindView(R.id.layoutRoot) ViewGroup mLayoutRoot;

	/**
	 * Messages use what 0 and carry this activity as obj, which lets onPause and onResume find and
	 * remove exactly this screen's pending move.
	 */
	private final Handler mHandler = new SplashHandler();

	private boolean mAskForPermissions = true;

	/**
	 * Set once interstitial loading has ended, whatever its outcome; onResume checks it before
	 * reposting the move.
	 */
	private boolean mInterstitialsLoaded;

	/**
	 * Success, authentication error and failure all lead to onInterstitialsLoaded, so the splash
	 * always moves on whatever the network answer.
	 */
	private ITaskCallback<List<RealmInterstitial>> mWsCallback = new ITaskCallback<List<RealmInterstitial>>() {
		@Override
		public void onSuccess(List<RealmInterstitial> response) {
			onInterstitialsLoaded();
		}

		@Override
		public void onAuthenticationError() {
			onInterstitialsLoaded();
		}

		@Override
		public void onFailure(Throwable t) {
			onInterstitialsLoaded();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsFacade.INSTANCE.splashScreenDisplayed();
		mRealm = RealmGuardian.getRealm();
		// All three flags start closed, and only the launch flag is reopened once loading ends.
		DataContainer.INSTANCE.setLaunchInterstitialClosed(true);
		DataContainer.INSTANCE.setTimeInterstitialClosed(true);
		DataContainer.INSTANCE.setCountInterstitialClosed(true);

		if (ConnectivityChecker.isConnected(this)) {
			NetworkManager.INSTANCE.getInterstitials(mRealm, mWsCallback);
		} else {
			onInterstitialsLoaded();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts again the move to MainActivity that a pause removed.
		if (mInterstitialsLoaded && !mHandler.hasMessages(0, this)) {
			mHandler.sendMessageDelayed(mHandler.obtainMessage(0, this), SPLASH_SCREEN_MIN_DURATION);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mRealm is always opened in onCreate, so it can be closed here without a null check.
		mRealm.close();
	}

	private void onInterstitialsLoaded() {
		// An answer that comes after the user left the splash opens nothing.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		mInterstitialsLoaded = true;
		loadFilters();
		startTicketVaultService();

		// The launch flag is reopened just before manageInterstitial runs.
		DataContainer.INSTANCE.setLaunchInterstitialClosed(false);
		manageInterstitial();
		mHandler.sendMessageDelayed(mHandler.obtainMessage(0, this), SPLASH_SCREEN_MIN_DURATION);
	}

	private void loadFilters() {
		// No callback is passed, so the move to MainActivity does not wait for the filters.
		NetworkManager.INSTANCE.getFilters(mRealm, null);
	}

	@Override
	protected void onPause() {
		// Removing the message means a pause before the delay ends holds the move to
		// MainActivity until onResume posts it again.
		mHandler.removeMessages(0, this);
		super.onPause();
	}

	private void startTicketVaultService() {
		if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
			startService(VaultService.createSyncIntent(getApplicationContext()));
		}
	}

	private void goToMainActivity() {
		startActivity(new Intent(this, MainActivity.class));

		// When an interstitial view is present in the content view, the transition animation is
		// suppressed by passing zero for both animations.
		if (((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).findViewById(R.id.interstitial_view) != null) {
			overridePendingTransition(0, 0);
		}

		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splashscreen;
	}

	private static class SplashHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// The instanceof check also skips messages with a null obj.
			if (msg.obj instanceof SplashScreenActivity) {
				SplashScreenActivity activity = (SplashScreenActivity) msg.obj;
				activity.goToMainActivity();
			}
		}
	}
}
