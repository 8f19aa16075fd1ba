// Stand-in for Google Analytics of play-services (not served): hands out trackers that log the hits
// they are given. Only the members the app calls.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics sInstance;

    private final String mPackageName;

    private GoogleAnalytics(String packageName) {
        mPackageName = packageName;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context.getPackageName());
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        Log.d(TAG, "newTracker " + trackingId + " for " + mPackageName);
        return new Tracker(trackingId);
    }
}
