// Stand-in for the Facebook login SDK (not served): starts the stand-in sign-in screen
// (com.facebook.FacebookActivity) for result and turns its answer into the registered
// FacebookCallback: an error (the Facebook sign-in service can't be reached here) or a cancel. The
// host activity forwards the result through CallbackManager.onActivityResult, as with the real SDK.
// Only the members the app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final String TAG = "LoginManager";

    private static LoginManager sInstance;

    private DefaultAudience mDefaultAudience = DefaultAudience.NONE;
    private LoginBehavior mLoginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    /** The last callback registered, told directly when the sign-in screen can't even be started. */
    private FacebookCallback<LoginResult> mCallback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        mDefaultAudience = defaultAudience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        mLoginBehavior = loginBehavior;
        return this;
    }

    /**
     * The callback hears of the logins whose results reach callbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        mCallback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(TAG, "logInWithReadPermissions " + permissions + " audience=" + mDefaultAudience + " behavior=" + mLoginBehavior);
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS,
                        permissions == null ? new ArrayList<>() : new ArrayList<>(permissions))
                .putExtra(FacebookActivity.EXTRA_AUDIENCE, mDefaultAudience.name())
                .putExtra(FacebookActivity.EXTRA_BEHAVIOR, mLoginBehavior.name());
        try {
            activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "FacebookActivity is not declared in the manifest", e);
            if (mCallback != null) {
                mCallback.onError(new FacebookException("Log in attempt failed: FacebookActivity could not be started"));
            }
        }
    }

    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * An error extra means the sign-in failed; a cancel without one means the user backed out.
     * Nothing here can hand out a token, so any other answer is an error too.
     */
    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
        Log.i(TAG, "sign-in answered resultCode=" + resultCode + " error=" + error);
        if (callback == null) {
            return true;
        }
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("The sign-in answered without an access token"));
        }
        return true;
    }
}
