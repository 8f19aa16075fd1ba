// Stand-in for the Salesforce MarketingCloud SDK (not served): no push service can be reached here,
// so it keeps the configuration and the registration attributes in memory and logs what it is given.
// Only the members the app calls.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {

    private static final String TAG = "MarketingCloudSdk";

    private static final Object LOCK = new Object();
    private static MarketingCloudSdk sInstance;
    private static final List<WhenReadyListener> sPendingListeners = new ArrayList<>();
    private static int sLogLevel = Log.WARN;

    private final MarketingCloudConfig mConfig;
    private final RegistrationManager mRegistrationManager = new RegistrationManager();

    private MarketingCloudSdk(MarketingCloudConfig config) {
        mConfig = config;
    }

    /**
     * Keeps the configuration, tells the listener (synchronously) and then serves the
     * requestSdk calls made before init. A second init keeps the first instance.
     */
    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        MarketingCloudSdk sdk;
        List<WhenReadyListener> pending;
        InitializationStatus status;
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new MarketingCloudSdk(config);
                status = new InitializationStatus(true, "initialised (local stand-in, no push service)");
            } else {
                status = new InitializationStatus(true, "already initialised");
            }
            sdk = sInstance;
            pending = new ArrayList<>(sPendingListeners);
            sPendingListeners.clear();
        }
        Log.i(TAG, "init " + context.getPackageName() + " with " + config + ": " + status);
        if (listener != null) {
            listener.complete(status);
        }
        for (WhenReadyListener readyListener : pending) {
            readyListener.ready(sdk);
        }
    }

    /**
     * Answers at once when init has run, else as soon as it runs.
     */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (LOCK) {
            sdk = sInstance;
            if (sdk == null) {
                sPendingListeners.add(listener);
                Log.d(TAG, "requestSdk before init: queued");
                return;
            }
        }
        listener.ready(sdk);
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
        Log.d(TAG, "setLogLevel " + level);
    }

    public RegistrationManager getRegistrationManager() {
        return mRegistrationManager;
    }

    @Override
    public String toString() {
        return "MarketingCloudSdk{config=" + mConfig + ", logLevel=" + sLogLevel + "}";
    }

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }
}
