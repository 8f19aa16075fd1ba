// Stand-in for the Salesforce MarketingCloud SDK (not served): the outcome handed to
// MarketingCloudSdk.InitializationListener. The app only uses it as a type.
package com.salesforce.marketingcloud;

public final class InitializationStatus {

    private final boolean mSuccess;
    private final String mMessage;

    InitializationStatus(boolean success, String message) {
        mSuccess = success;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "InitializationStatus{success=" + mSuccess + ", message=" + mMessage + "}";
    }
}
