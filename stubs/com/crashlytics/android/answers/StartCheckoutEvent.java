// Stand-in for Answers (Fabric, not served): a checkout start, logged by Answers. The app sets no
// attribute on it.
package com.crashlytics.android.answers;

public class StartCheckoutEvent {

    @Override
    public String toString() {
        return "StartCheckoutEvent{}";
    }
}
