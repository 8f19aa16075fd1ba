// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// routes the activity results of the sign-in screen to the callbacks registered for their request
// codes. The host activity must forward its onActivityResult here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * @return true when the request code belongs to a registered callback, which then got the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
