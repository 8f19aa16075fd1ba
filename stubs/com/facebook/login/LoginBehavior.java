// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// how the sign-in is shown. Only the value the app uses.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
