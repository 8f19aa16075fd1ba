// Stand-in for Realm's RealmSchema (Realm 5 is not served): the editable class list of a migration.
// The in-memory store never migrates; this only keeps the class schemas by name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    RealmSchema() {
    }

    /**
     * Null when no class has that name.
     */
    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (mClasses.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        mClasses.put(className, schema);
        return schema;
    }
}
