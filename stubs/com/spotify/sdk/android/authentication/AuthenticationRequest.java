// Stand-in for the Spotify authentication SDK (not served): what the app asks the sign-in for. Only
// the members the app calls, plus the reads the stand-in's LoginActivity makes.
package com.spotify.sdk.android.authentication;

import java.util.Arrays;

public final class AuthenticationRequest {

    private final String mClientId;
    private final AuthenticationResponse.Type mResponseType;
    private final String mRedirectUri;
    private final String[] mScopes;

    private AuthenticationRequest(Builder builder) {
        mClientId = builder.mClientId;
        mResponseType = builder.mResponseType;
        mRedirectUri = builder.mRedirectUri;
        mScopes = builder.mScopes;
    }

    String getClientId() {
        return mClientId;
    }

    AuthenticationResponse.Type getResponseType() {
        return mResponseType;
    }

    String getRedirectUri() {
        return mRedirectUri;
    }

    String[] getScopes() {
        return mScopes == null ? null : mScopes.clone();
    }

    @Override
    public String toString() {
        return "AuthenticationRequest{clientId=" + mClientId + ", responseType=" + mResponseType
                + ", redirectUri=" + mRedirectUri + ", scopes=" + Arrays.toString(mScopes) + "}";
    }

    public static class Builder {
        private final String mClientId;
        private final AuthenticationResponse.Type mResponseType;
        private final String mRedirectUri;
        private String[] mScopes;

        /**
         * All three are required, as with the real SDK.
         */
        public Builder(String clientId, AuthenticationResponse.Type responseType, String redirectUri) {
            if (clientId == null || responseType == null || redirectUri == null) {
                throw new IllegalArgumentException("clientId, responseType and redirectUri are required");
            }
            mClientId = clientId;
            mResponseType = responseType;
            mRedirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            mScopes = scopes == null ? null : scopes.clone();
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest(this);
        }
    }
}
