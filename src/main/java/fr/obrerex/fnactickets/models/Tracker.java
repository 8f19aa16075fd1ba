/*
 * Keeps one shared Firebase Analytics handle in an enum singleton; init must run before logEvent,
 * because events logged while the handle is still null are dropped without notice.
 */
package fr.obrerex.fnactickets.models;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton class
 * Used to track events. Events are sent to Firebase Analytics.
 */

public enum Tracker {
    INSTANCE;

    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalytics init(Context context){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        return firebaseAnalytics;
    }

    public void logEvent(String event, Bundle bundle) {
        if(firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, bundle);
        }
    }

}
