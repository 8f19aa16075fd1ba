// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// who may see what the app posts. Only the value the app uses.
package com.facebook.login;

public enum DefaultAudience {
    NONE
}
