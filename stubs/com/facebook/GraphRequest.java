// Stand-in for the Facebook login SDK (not served): a Graph API request. The Graph API can't be
// reached here, so executeAsync logs the request and answers its callback on the main thread with a
// null object and an error response, as the real SDK does when the network fails. Only the members
// the app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public final class GraphRequest {

    private static final String TAG = "GraphRequest";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mCallback = callback;
    }

    /**
     * The signed-in user's own profile ("me").
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        Log.i(TAG, "executeAsync " + this + "; the Facebook Graph API can't be reached here");
        final GraphResponse response = new GraphResponse(this, "The Facebook Graph API can't be reached");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) {
                mCallback.onCompleted(null, response);
            }
        });
    }

    @Override
    public String toString() {
        return "GraphRequest{path=" + mGraphPath + ", fields=" + mParameters.getString("fields")
                + ", accessToken=" + mAccessToken + "}";
    }
}
