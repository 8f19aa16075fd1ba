// Stand-in for the Spotify authentication SDK (not served): the sign-in screen. The Spotify
// accounts service can't be reached here, so it logs the request and answers at once with an ERROR
// response. Declare it in the manifest, as the real SDK's LoginActivity is.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class LoginActivity extends Activity {

    static final String EXTRA_CLIENT_ID = "com.spotify.sdk.android.authentication.EXTRA_CLIENT_ID";
    static final String EXTRA_RESPONSE_TYPE = "com.spotify.sdk.android.authentication.EXTRA_RESPONSE_TYPE";
    static final String EXTRA_REDIRECT_URI = "com.spotify.sdk.android.authentication.EXTRA_REDIRECT_URI";
    static final String EXTRA_SCOPES = "com.spotify.sdk.android.authentication.EXTRA_SCOPES";

    /**
     * Neither NOT_LOGGED_IN (a user cancel) nor OFFLINE_MODE_ACTIVE: the service itself is out of reach.
     */
    static final String ERROR_SERVICE_UNAVAILABLE = "AUTHENTICATION_SERVICE_UNAVAILABLE";

    private static final String TAG = "SpotifyLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "sign-in asked: clientId=" + getIntent().getStringExtra(EXTRA_CLIENT_ID)
                + ", responseType=" + getIntent().getStringExtra(EXTRA_RESPONSE_TYPE)
                + ", redirectUri=" + getIntent().getStringExtra(EXTRA_REDIRECT_URI)
                + ", scopes=" + Arrays.toString(getIntent().getStringArrayExtra(EXTRA_SCOPES))
                + "; the Spotify accounts service can't be reached here");
        AuthenticationResponse response = new AuthenticationResponse(AuthenticationResponse.Type.ERROR, null, ERROR_SERVICE_UNAVAILABLE);
        setResult(RESULT_OK, response.toIntent());
        finish();
    }
}
