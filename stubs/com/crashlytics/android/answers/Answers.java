// Stand-in for Answers (Fabric, not served; never initialised by the app): logs the events it is given
// and never throws. Only the members the app calls.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        Log.i(TAG, "logStartCheckout " + event);
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i(TAG, "logPurchase " + event);
    }
}
