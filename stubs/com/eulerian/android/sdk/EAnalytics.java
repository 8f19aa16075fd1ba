// Stand-in for the Eulerian analytics SDK (not served): the visitor id (euidl) the booking URL carries.
// Like the SDK it is made once per install run; here a random id kept for the process.
package com.eulerian.android.sdk;

import android.util.Log;

import java.util.UUID;

public final class EAnalytics {

    private static final String TAG = "EAnalytics";

    private static String sEuidl;

    private EAnalytics() {
    }

    public static synchronized String getEuidl() {
        if (sEuidl == null) {
            sEuidl = UUID.randomUUID().toString().replace("-", "");
            Log.d(TAG, "euidl created: " + sEuidl);
        }
        return sEuidl;
    }
}
