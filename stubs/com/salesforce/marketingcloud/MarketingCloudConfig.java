// Stand-in for the Salesforce MarketingCloud SDK (not served): holds the push configuration the app
// builds at start-up. Only the members the app calls.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/**
 * The SDK's class exposes its settings through accessors. This stub keeps them private and shows
 * them only through toString.
 */
public final class MarketingCloudConfig {

    private final String mApplicationId;
    private final String mAccessToken;
    private final String mMarketingCloudServerUrl;
    private final String mMid;
    private final String mSenderId;
    private final NotificationCustomizationOptions mNotificationCustomizationOptions;
    private final boolean mAnalyticsEnabled;
    private final boolean mPiAnalyticsEnabled;
    private final String mPackageName;

    private MarketingCloudConfig(Builder builder, Context context) {
        mApplicationId = builder.mApplicationId;
        mAccessToken = builder.mAccessToken;
        mMarketingCloudServerUrl = builder.mMarketingCloudServerUrl;
        mMid = builder.mMid;
        mSenderId = builder.mSenderId;
        mNotificationCustomizationOptions = builder.mNotificationCustomizationOptions;
        mAnalyticsEnabled = builder.mAnalyticsEnabled;
        mPiAnalyticsEnabled = builder.mPiAnalyticsEnabled;
        mPackageName = context.getPackageName();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // The access token is not printed.
        return "MarketingCloudConfig{applicationId=" + mApplicationId
                + ", serverUrl=" + mMarketingCloudServerUrl
                + ", mid=" + mMid
                + ", senderId=" + mSenderId
                + ", accessToken=" + (mAccessToken == null ? "null" : "<" + mAccessToken.length() + " chars>")
                + ", notifications=" + mNotificationCustomizationOptions
                + ", analytics=" + mAnalyticsEnabled
                + ", piAnalytics=" + mPiAnalyticsEnabled
                + ", package=" + mPackageName + "}";
    }

    public static final class Builder {
        private String mApplicationId;
        private String mAccessToken;
        private String mMarketingCloudServerUrl;
        private String mMid;
        private String mSenderId;
        private NotificationCustomizationOptions mNotificationCustomizationOptions;
        private boolean mAnalyticsEnabled;
        private boolean mPiAnalyticsEnabled;

        private Builder() {
        }

        public Builder setApplicationId(String applicationId) {
            mApplicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String marketingCloudServerUrl) {
            mMarketingCloudServerUrl = marketingCloudServerUrl;
            return this;
        }

        public Builder setMid(String mid) {
            mMid = mid;
            return this;
        }

        public Builder setSenderId(String senderId) {
            mSenderId = senderId;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            mNotificationCustomizationOptions = options;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean analyticsEnabled) {
            mAnalyticsEnabled = analyticsEnabled;
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean piAnalyticsEnabled) {
            mPiAnalyticsEnabled = piAnalyticsEnabled;
            return this;
        }

        /**
         * The application id, access token and server URL are required, as with the real SDK.
         */
        public MarketingCloudConfig build(Context context) {
            requireNonEmpty(mApplicationId, "applicationId");
            requireNonEmpty(mAccessToken, "accessToken");
            requireNonEmpty(mMarketingCloudServerUrl, "marketingCloudServerUrl");
            return new MarketingCloudConfig(this, context);
        }

        private static void requireNonEmpty(String value, String name) {
            if (value == null || value.isEmpty()) {
                throw new IllegalStateException(name + " must be set");
            }
        }
    }
}
