// Stand-in for the Spotify authentication SDK (not served): the Spotify sign-in service can't be
// reached here. openLoginActivity starts the stand-in LoginActivity for result, which answers
// ERROR through the normal activity-result path. Only the members the app calls.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public final class AuthenticationClient {

    private static final String TAG = "SpotifyAuthClient";

    private AuthenticationClient() {
    }

    /**
     * The result comes back to activity.onActivityResult(requestCode, ...); read it with
     * getResponse. LoginActivity must be declared in the manifest.
     */
    public static void openLoginActivity(Activity activity, int requestCode, AuthenticationRequest request) {
        Log.i(TAG, "openLoginActivity requestCode=" + requestCode + " " + request);
        Intent intent = new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_CLIENT_ID, request.getClientId())
                .putExtra(LoginActivity.EXTRA_RESPONSE_TYPE, request.getResponseType().name())
                .putExtra(LoginActivity.EXTRA_REDIRECT_URI, request.getRedirectUri())
                .putExtra(LoginActivity.EXTRA_SCOPES, request.getScopes());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "LoginActivity is not declared in the manifest; no response will come", e);
        }
    }

    /**
     * Never null: the response written by LoginActivity, or EMPTY when the sign-in was cancelled or
     * brought back nothing.
     */
    public static AuthenticationResponse getResponse(int resultCode, Intent intent) {
        AuthenticationResponse response = resultCode == Activity.RESULT_CANCELED && (intent == null || !intent.hasExtra(AuthenticationResponse.EXTRA_TYPE))
                ? new AuthenticationResponse(AuthenticationResponse.Type.EMPTY, null, null)
                : AuthenticationResponse.fromIntent(intent);
        Log.d(TAG, "getResponse resultCode=" + resultCode + " " + response);
        return response;
    }
}
