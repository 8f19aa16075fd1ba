// Stand-in for Crashlytics (Fabric, not served; never initialised by the app): logs the exceptions it
// is given and never throws. Only the members the app calls.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
