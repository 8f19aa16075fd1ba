// Stand-in for the Salesforce MarketingCloud SDK (not served): the contact attributes of this device,
// kept in memory and logged on commit (no push service to send them to). Only the members the app calls.
package com.salesforce.marketingcloud.registration;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationManager {

    private static final String TAG = "RegistrationManager";

    private final Map<String, String> mAttributes = new HashMap<>();

    public RegistrationManager() {
    }

    public Editor edit() {
        return new Editor();
    }

    @Override
    public synchronized String toString() {
        return "RegistrationManager{attributes=" + mAttributes + "}";
    }

    /**
     * Changes are held until commit, then applied all at once.
     */
    public final class Editor {
        private final Map<String, String> mChanges = new LinkedHashMap<>();

        private Editor() {
        }

        public Editor setAttribute(String key, String value) {
            if (key == null || key.trim().isEmpty()) {
                throw new IllegalArgumentException("attribute key must not be empty");
            }
            mChanges.put(key, value);
            return this;
        }

        public boolean commit() {
            synchronized (RegistrationManager.this) {
                mAttributes.putAll(mChanges);
            }
            Log.i(TAG, "commit " + mChanges);
            mChanges.clear();
            return true;
        }
    }
}
