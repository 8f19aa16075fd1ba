package fr.obrerex.common.social;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/*
 * Handles social network login.
 * Log in using Facebook. Log out from a social network.
 */
public class SocialLoginHelper {
	private final SocialLoginWorker mFacebookLoginHelper;

	/**
	 * Creates an instance of this helper.
	 * @param activity Activity that hosts this helper.
	 * @param listener Listener that receives the events related to login.
	 */
	public SocialLoginHelper(final FragmentActivity activity, final SocialLoginListener listener) {
		// The worker is initialised at once, so the activity passed in must forward
		// onActivityResult to performOnActivityResult.
		mFacebookLoginHelper = new FacebookLoginWorker();
		mFacebookLoginHelper.initialise(activity);
		mFacebookLoginHelper.setSocialLoginListener(listener);
	}

	/**
	 * Log in using Facebook credentials.
	 * @param socialNetwork Social network to use.
	 */
	public boolean login(final SocialNetwork socialNetwork) {
		boolean result = false;

		// Only FACEBOOK is handled; GOOGLE and null return false.
		if (SocialNetwork.FACEBOOK.equals(socialNetwork)) {
			result = mFacebookLoginHelper.login();
		}

		return result;
	}

	/**
	 * Logs out the user from the given social network.
	 * @param socialNetwork Social network to use.
	 */
	public boolean logout(final SocialNetwork socialNetwork) {
		boolean result = false;

		// A null network is accepted here and also logs out from Facebook.
		if (socialNetwork == null || SocialNetwork.FACEBOOK.equals(socialNetwork)) {
			result = mFacebookLoginHelper.logout();
		}

		return result;
	}


	/**
	 * Returns false for any network other than FACEBOOK.
	 */
	public boolean isLoggedIn(final SocialNetwork socialNetwork) {
		boolean result = false;

		if (SocialNetwork.FACEBOOK.equals(socialNetwork)) {
			result = mFacebookLoginHelper.isLoggedIn();
		}

		return result;
	}

	/**
	 * Performs the onActivityResult() callback of the hosting activity class.
	 * @param requestCode Returned request code.
	 * @param resultCode Returned result code.
	 * @param data Returned data.
	 */
	public void performOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Must be called from the hosting activity's onActivityResult, otherwise the Facebook
		// login never completes.
		mFacebookLoginHelper.performOnActivityResult(requestCode, resultCode, data);
	}
}
