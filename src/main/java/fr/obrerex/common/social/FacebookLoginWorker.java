/*
 * Drives Facebook login for an activity: initialise sets up the SDK, login manager and callback
 * manager, and login either starts the SDK login flow or, with an existing token, goes straight to
 * a Graph "me" request. The activity must pass its results to performOnActivityResult so the
 * callback manager can deliver the login outcome to the login callback. A successful login leads
 * to getUserInformation, whose asynchronous response is parsed with Gson into a SocialUser and
 * passed to the listener. login, logout and performOnActivityResult throw IllegalStateException
 * until initialise has run.
 */
package fr.obrerex.common.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.obrerex.fnactickets.models.serializers.FriendPictureDeserializer;
import fr.obrerex.fnactickets.models.serializers.FriendsDeserializer;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

public class FacebookLoginWorker implements SocialLoginWorker {

	/**
	 * Read permissions requested on first login; filled in by the static block at the end of the
	 * class.
	 */
	private static final Collection<String> PERMISSIONS;

	// Used to log activity
	private static final String LOG_TAG = FacebookLoginWorker.class.getName();

	private FragmentActivity mActivity;
	private LoginManager mLoginManager;
	private CallbackManager mCallbackManager;
	private SocialLoginListener mSocialLoginListener;

	// Listener for FB login process
	private final FacebookCallback<LoginResult> mLoginResultCallback = new FacebookCallback<LoginResult>() {

		@Override
		public void onSuccess(final LoginResult loginResult) {
			Log.i(LOG_TAG, "Facebook login callback - onSuccess: " + loginResult.toString());

			// No listener check here: the Graph callback drops the result when no listener is set.
			getUserInformation(loginResult.getAccessToken());
		}

		@Override
		public void onCancel() {
			Log.i(LOG_TAG, "Facebook login callback - onCancel");

			if (mSocialLoginListener != null) {
				mSocialLoginListener.onCancel();
			}
		}

		@Override
		public void onError(final FacebookException exception) {
			Log.i(LOG_TAG, "Facebook login callback - onError: " + exception.toString());

			if (mSocialLoginListener != null) {
				mSocialLoginListener.onLoginFailed(exception.toString(), SocialNetwork.FACEBOOK);
			}
		}
	};

	// Used to receive the user information
	private final GraphRequest.GraphJSONObjectCallback mGraphRequestCallback =
		new GraphRequest.GraphJSONObjectCallback() {

			@Override
			public void onCompleted(final JSONObject object, final GraphResponse response) {
				// A null object or a missing listener ends the flow silently; no failure callback
				// is raised on this path.
				if (object != null && mSocialLoginListener != null) {
					Log.i(LOG_TAG, "Facebook user information received: " + object.toString());

					// Dedicated deserializers are registered for the friend picture and friends
					// list types before parsing.
					final Gson gson = new GsonBuilder()
						.registerTypeAdapter(Friend.FriendPicture.class, new FriendPictureDeserializer())
						.registerTypeAdapter(SocialUser.Friends.class, new FriendsDeserializer())
						.create();
					final SocialUser user = gson.fromJson(object.toString(), SocialUser.class);

					// The code argument is null because this path always produces a user
					// descriptor.
					mSocialLoginListener.onLoginSucceeded(user, null, SocialNetwork.FACEBOOK);
				}
			}
		};


	/*
	 * Initialises the helper.
	 */
	@Override
	public void initialise(final FragmentActivity activity) {
		mActivity = activity;

		Log.i(LOG_TAG, "Initialising helper");

		// The SDK is initialised before LoginManager and CallbackManager are obtained below.
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		mLoginManager = LoginManager.getInstance();
		mLoginManager.setDefaultAudience(DefaultAudience.NONE);
		mLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

		mCallbackManager = CallbackManager.Factory.create();
		mLoginManager.registerCallback(mCallbackManager, mLoginResultCallback);
	}

	/*
	 * Denotes the listener to receive Facebook events related to login.
	 */
	@Override
	public void setSocialLoginListener(final SocialLoginListener listener) {
		mSocialLoginListener = listener;
	}

	/*
	 * Login using Facebook credentials.
	 */
	@Override
	public boolean login() {
		checkInitialisation();

		final AccessToken accessToken = AccessToken.getCurrentAccessToken();

		// With no token, the result arrives later through performOnActivityResult; with one, user
		// info is fetched only if a listener is set.
		if (accessToken == null) {
			// Not yet logged in
			mLoginManager.logInWithReadPermissions(mActivity, PERMISSIONS);
		}
		else {
			Log.i(LOG_TAG, "Already logged to Facebook, no need to log in");

			if (mSocialLoginListener != null) {
				getUserInformation(accessToken);
			}
		}

		// Always true: the outcome is reported through the listener, not through this value.
		return true;
	}

	/*
	 * Logs out from Facebook.
	 */
	@Override
	public boolean logout() {
		checkInitialisation();

		final boolean result;

		if (AccessToken.getCurrentAccessToken() != null) {
			Log.i(LOG_TAG, "Logging out from Facebook");

			mLoginManager.logOut();
			result = true;
		}
		else {
			Log.i(LOG_TAG, "Not logged to Facebook, no need to log out");
			result = false;
		}

		// onLogout is raised even when no session existed.
		if (mSocialLoginListener != null) {
			mSocialLoginListener.onLogout();
		}

		return result;
	}

	/*
	 * Performs "on activity result" event of the calling activity.
	 */
	@Override
	public void performOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
		checkInitialisation();

		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isLoggedIn() {
		// Unlike the other public methods, this one needs no prior initialise call.
		return AccessToken.getCurrentAccessToken() != null;
	}

	private void checkInitialisation()
	{
		if (mLoginManager == null) {
			throw new IllegalStateException("Facebook helper is not initialised");
		}
	}

	/*
	 * Performs a Graph Request to get user's information.
	 */
	private void getUserInformation(final AccessToken accessToken) {
		final GraphRequest request = GraphRequest.newMeRequest(accessToken, mGraphRequestCallback);
		final Bundle parameters = new Bundle();
		// Asks for profile fields plus friends, each with a name and a 100x100 picture.
		parameters.putString("fields", "id,name,email,first_name,last_name,gender,friends{name,picture.width(100).height(100)}");
		request.setParameters(parameters);
		request.executeAsync();
	}

	static {
		PERMISSIONS = Arrays.asList("email", "user_friends");
	}
}
