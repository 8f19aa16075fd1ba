// Stand-in for the MapQuest mapping SDK (not served): the app only starts it and shows no map view;
// geocoding goes over HTTP in network/Geocoding. Logs the start.
package com.mapquest.mapping;

import android.content.Context;
import android.util.Log;

public final class MapQuest {

    private static final String TAG = "MapQuest";

    private MapQuest() {
    }

    public static void start(Context context) {
        Log.d(TAG, "start for " + context.getPackageName());
    }
}
