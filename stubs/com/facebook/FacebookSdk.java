// Stand-in for the Facebook login SDK (not served here; it only fronts the Facebook sign-in service,
// which can't be reached): initialisation only logs what it is given. Only the members the app calls.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    /**
     * Unlike the real SDK, needs no application id in the manifest: nothing is sent anywhere.
     */
    public static synchronized void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize for " + context.getPackageName()
                + "; the Facebook sign-in service can't be reached here, so every login ends in an error");
    }
}
