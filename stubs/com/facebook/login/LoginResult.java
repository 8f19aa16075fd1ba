// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// what a successful login hands over. No login succeeds here, so none is ever made. Only the
// members the app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    @Override
    public String toString() {
        return "LoginResult{accessToken=" + mAccessToken + "}";
    }
}
