// Stand-in for Firebase Analytics (not served): one instance per process that logs each event it is
// given. Only the members the app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;

    private final String mPackageName;

    private FirebaseAnalytics(String packageName) {
        mPackageName = packageName;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics(context.getPackageName());
            Log.d(TAG, "instance created for " + sInstance.mPackageName);
        }
        return sInstance;
    }

    /**
     * This stub only writes the event to logcat. Firebase Analytics would queue it for upload
     * instead.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("logEvent ").append(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
