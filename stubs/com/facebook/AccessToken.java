// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// the signed-in user's token. No sign-in can succeed here, so no token is ever made and the current
// one stays null. Only the members the app calls, and the setter LoginManager.logOut uses.
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private AccessToken() {
    }

    /**
     * Null while nobody is signed in, which here is always.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }
}
