// Stand-in for Realm's DynamicRealmObject (Realm 5 is not served): a row seen by name during a
// migration, kept as a field map. The in-memory store never migrates.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> mValues = new HashMap<>();

    DynamicRealmObject() {
    }

    public void setString(String fieldName, String value) {
        mValues.put(fieldName, value);
    }

    public double getDouble(String fieldName) {
        Object value = mValues.get(fieldName);
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not hold a number: " + value);
        }
        return ((Number) value).doubleValue();
    }
}
