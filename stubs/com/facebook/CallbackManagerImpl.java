// Stand-in for the Facebook login SDK (not served; the Facebook sign-in service can't be reached):
// the CallbackManager that Factory.create returns, a map from request code to result handler.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public final class CallbackManagerImpl implements CallbackManager {

    /**
     * Request code of the sign-in screen; the real SDK's login offset, below 0x10000 as
     * FragmentActivity.startActivityForResult requires.
     */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> mCallbacks = new SparseArray<>();

    CallbackManagerImpl() {
    }

    public void registerCallback(int requestCode, Callback callback) {
        mCallbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = mCallbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
