// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// the outcome of a login, delivered through CallbackManager.onActivityResult.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
