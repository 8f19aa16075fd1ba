// Stand-in for Answers (Fabric, not served): a purchase with the attributes the app puts, logged by
// Answers. Only the members the app calls.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseEvent {

    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public PurchaseEvent putSuccess(boolean success) {
        mAttributes.put("success", success);
        return this;
    }

    public PurchaseEvent putItemName(String itemName) {
        mAttributes.put("itemName", itemName);
        return this;
    }

    public PurchaseEvent putItemId(String itemId) {
        mAttributes.put("itemId", itemId);
        return this;
    }

    @Override
    public String toString() {
        return "PurchaseEvent" + mAttributes;
    }
}
