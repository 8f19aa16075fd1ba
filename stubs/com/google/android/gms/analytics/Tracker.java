// Stand-in for Google Analytics of play-services (not served): logs each hit with the tracking id and
// the screen name currently set, as the real tracker would send them. Only the members the app calls.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {

    private static final String TAG = "GoogleAnalyticsTracker";

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /**
     * Kept for every later hit, until set again.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        hit.putAll(params);
        Log.i(TAG, "send " + hit);
    }
}
