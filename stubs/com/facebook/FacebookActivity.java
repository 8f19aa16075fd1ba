// Stand-in for the Facebook login SDK (not served): its sign-in screen. The Facebook sign-in service
// can't be reached here, so it logs the request and answers at once with an error through the
// normal activity-result path (LoginManager turns it into FacebookCallback.onError). Declare it in
// the manifest, as the real SDK's FacebookActivity is.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "com.facebook.FacebookActivity.EXTRA_PERMISSIONS";
    public static final String EXTRA_AUDIENCE = "com.facebook.FacebookActivity.EXTRA_AUDIENCE";
    public static final String EXTRA_BEHAVIOR = "com.facebook.FacebookActivity.EXTRA_BEHAVIOR";
    /** Set on the result when the sign-in failed; its value is the message. */
    public static final String EXTRA_ERROR = "com.facebook.FacebookActivity.EXTRA_ERROR";

    static final String ERROR_SERVICE_UNAVAILABLE = "The Facebook sign-in service can't be reached";

    private static final String TAG = "FacebookActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Log.i(TAG, "sign-in asked: permissions=" + request.getStringArrayListExtra(EXTRA_PERMISSIONS)
                + ", audience=" + request.getStringExtra(EXTRA_AUDIENCE)
                + ", behavior=" + request.getStringExtra(EXTRA_BEHAVIOR)
                + "; " + ERROR_SERVICE_UNAVAILABLE + " here");
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, ERROR_SERVICE_UNAVAILABLE));
        finish();
    }
}
