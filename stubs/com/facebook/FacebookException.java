// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// the error a login or a Graph request reports. Only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
