package fr.obrerex.common.social;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * initialise must come before the other calls. Outcomes of login arrive through the listener, not
 * through return values.
 */
public interface SocialLoginWorker {

	/**
	 * Initialises the helper.
	 */
	void initialise(FragmentActivity activity);

	/**
	 * Logs in to the social network.
	 * @return false if the connection failed.
	 */
	boolean login();

	/**
	 * Logs out from the social network.
	 * @return false if the deconnexion failed.
	 */
	boolean logout();

	/**
	 * Returns whether current user is already logged to its account.
	 */
	boolean isLoggedIn();

	/**
	 * Performs the onActivityResult() callback of the hosting activity class.
	 * @param requestCode Returned request code.
	 * @param resultCode Returned result code.
	 * @param data Returned data.
	 */
	void performOnActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Denotes the listener to receive the login events.
	 * @param listener Listener that receives the events related to login.
	 */
	void setSocialLoginListener(SocialLoginListener listener);
}
