// Stand-in for the Salesforce MarketingCloud SDK (not served): the small icon used for push
// notifications. Only the members the app calls.
package com.salesforce.marketingcloud.notifications;

import android.support.annotation.DrawableRes;

public final class NotificationCustomizationOptions {

    private final int mSmallIconResId;

    private NotificationCustomizationOptions(int smallIconResId) {
        mSmallIconResId = smallIconResId;
    }

    public static NotificationCustomizationOptions create(@DrawableRes int smallIconResId) {
        return new NotificationCustomizationOptions(smallIconResId);
    }

    @Override
    public String toString() {
        return "NotificationCustomizationOptions{smallIcon=0x" + Integer.toHexString(mSmallIconResId) + "}";
    }
}
