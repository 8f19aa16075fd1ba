// Stand-in for Realm's RealmObjectSchema (Realm 5 is not served): one class of a migration schema,
// kept as field name -> type plus the dynamic rows that transform visits (none in memory).
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final String mClassName;
    private final Map<String, Class<?>> mFields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> mObjects = new ArrayList<>();

    RealmObjectSchema(String className) {
        mClassName = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (mFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + mClassName + "': " + fieldName);
        }
        mFields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        // objectSchema is ignored here, unlike Realm, which links the list to that class.
        return addField(fieldName, RealmList.class);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        mFields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        addField(newFieldName, mFields.remove(currentFieldName));
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        // No rows are ever added here; Realm applies the function to each stored object.
        for (DynamicRealmObject object : mObjects) {
            function.apply(object);
        }
        return this;
    }

    private void checkField(String fieldName) {
        if (!mFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + mClassName + "': " + fieldName);
        }
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
