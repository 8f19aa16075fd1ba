// Stand-in for the Spotify authentication SDK (not served): the answer of a sign-in, carried back in
// the activity result. Only the members the app calls, plus what the stand-in's LoginActivity needs.
package com.spotify.sdk.android.authentication;

import android.content.Intent;

public final class AuthenticationResponse {

    static final String EXTRA_TYPE = "com.spotify.sdk.android.authentication.EXTRA_TYPE";
    static final String EXTRA_ACCESS_TOKEN = "com.spotify.sdk.android.authentication.EXTRA_ACCESS_TOKEN";
    static final String EXTRA_ERROR = "com.spotify.sdk.android.authentication.EXTRA_ERROR";

    private final Type mType;
    private final String mAccessToken;
    private final String mError;

    AuthenticationResponse(Type type, String accessToken, String error) {
        mType = type;
        mAccessToken = accessToken;
        mError = error;
    }

    public Type getType() {
        return mType;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getError() {
        return mError;
    }

    /**
     * Reads a response written by toIntent; an intent without one gives EMPTY.
     */
    static AuthenticationResponse fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return new AuthenticationResponse(Type.EMPTY, null, null);
        }
        Type type;
        try {
            type = Type.valueOf(intent.getStringExtra(EXTRA_TYPE));
        } catch (IllegalArgumentException | NullPointerException e) {
            type = Type.UNKNOWN;
        }
        return new AuthenticationResponse(type, intent.getStringExtra(EXTRA_ACCESS_TOKEN), intent.getStringExtra(EXTRA_ERROR));
    }

    Intent toIntent() {
        return new Intent()
                .putExtra(EXTRA_TYPE, mType.name())
                .putExtra(EXTRA_ACCESS_TOKEN, mAccessToken)
                .putExtra(EXTRA_ERROR, mError);
    }

    @Override
    public String toString() {
        return "AuthenticationResponse{type=" + mType + ", error=" + mError
                + ", accessToken=" + (mAccessToken == null ? "null" : "<" + mAccessToken.length() + " chars>") + "}";
    }

    public enum Type {
        CODE,
        TOKEN,
        ERROR,
        EMPTY,
        UNKNOWN
    }
}
