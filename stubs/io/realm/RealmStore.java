// Stand-in for Realm's storage engine (Realm 5 is not served; Realm 10's native library does not load
// on the JVM). One in-memory store per configuration name: tables of managed model instances found by
// reflection, deep copy-in with primary-key upserts, deletes that unlink rows, write transactions
// with rollback, and change notifications posted to the main looper after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * Stores are kept per configuration name in a static map for the life of the process and are never
 * written to a file, so their data is gone when the JVM exits, unlike a Realm file. Managed rows
 * are the plain model instances themselves, with fields read and written by reflection rather than
 * through generated proxies. Each write transaction snapshots every table, field value and list in
 * begin so that cancel can restore them.
 */
final class RealmStore {
    static final Logger LOG = Logger.getLogger("Realm");

    private static final Map<String, RealmStore> sStores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    final List<Realm> mOpenRealms = new ArrayList<>();
    private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
    /**
     * One writer at a time, like Realm: another thread's beginTransaction waits for the commit.
     */
    private final ReentrantLock mWriteLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> mTablesBefore;
    private Map<RealmObject, Object[]> mValuesBefore;
    private Map<RealmList<?>, List<?>> mListsBefore;
    /**
     * Raised on every change so that RealmResults know when to evaluate their query again.
     */
    private long mVersion;

    private RealmStore() {
    }

    static synchronized RealmStore forConfiguration(RealmConfiguration configuration) {
        RealmStore store = sStores.get(configuration.getName());
        if (store == null) {
            store = new RealmStore();
            sStores.put(configuration.getName(), store);
        }
        return store;
    }

    // Schema, read from the model classes

    /**
     * Persisted fields: every non-static, non-transient field declared below RealmObject.
     */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = sFields.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sFields.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object value(Object object, String fieldName) {
        return get(field(object.getClass(), fieldName), object);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Tables

    long version() {
        return mVersion;
    }

    void changed() {
        mVersion++;
    }

    List<RealmObject> table(Class<?> clazz) {
        if (!RealmObject.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " is not a RealmObject subclass");
        }
        List<RealmObject> table = mTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mTables.put(clazz, table);
        }
        return table;
    }

    // Transactions

    boolean isInTransaction() {
        return mWriteLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Takes the write lock and records every row, so that cancel can put them back.
     */
    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mWriteLock.lock();
        mTablesBefore = new HashMap<>();
        mValuesBefore = new IdentityHashMap<>();
        mListsBefore = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : mTables.entrySet()) {
            mTablesBefore.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmObject object : entry.getValue()) {
                List<Field> fields = fields(object.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), object);
                    if (values[i] instanceof RealmList) {
                        mListsBefore.put((RealmList<?>) values[i], new ArrayList<>(((RealmList<?>) values[i]).mItems));
                    }
                }
                mValuesBefore.put(object, values);
            }
        }
    }

    void commit() {
        checkInTransaction();
        end();
        // After every commit, each open Realm of this store is notified on the main looper,
        // whatever thread committed and whatever thread opened that Realm; in a plain JVM the
        // notifications run at once on the committing thread. Realm instead notifies each instance
        // on its own thread's looper.
        post(false, () -> {
            List<Realm> realms;
            synchronized (mOpenRealms) {
                realms = new ArrayList<>(mOpenRealms);
            }
            for (Realm realm : realms) {
                realm.notifyListeners();
            }
        });
    }

    /**
     * Puts back the tables, field values and list contents recorded by begin; rows created since
     * then become invalid.
     */
    @SuppressWarnings("unchecked")
    void cancel() {
        checkInTransaction();
        for (List<RealmObject> table : mTables.values()) {
            for (RealmObject object : table) {
                if (!mValuesBefore.containsKey(object)) {
                    object.mRealmDeleted = true;
                }
            }
        }
        mTables.clear();
        mTables.putAll(mTablesBefore);
        for (Map.Entry<RealmObject, Object[]> entry : mValuesBefore.entrySet()) {
            List<Field> fields = fields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
            entry.getKey().mRealmDeleted = false;
        }
        for (Map.Entry<RealmList<?>, List<?>> entry : mListsBefore.entrySet()) {
            List<Object> items = (List<Object>) entry.getKey().mItems;
            items.clear();
            items.addAll(entry.getValue());
        }
        end();
    }

    private void end() {
        mTablesBefore = null;
        mValuesBefore = null;
        mListsBefore = null;
        mVersion++;
        mWriteLock.unlock();
    }

    // Writes

    /**
     * Deep copy of an unmanaged object into the store; a managed object is returned as it is.
     * Without update an existing primary key is refused; linked objects are always upserted.
     */
    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update) {
        checkInTransaction();
        if (object != null && !(object instanceof RealmObject)) {
            throw new IllegalArgumentException(object.getClass().getName() + " is not a RealmObject subclass");
        }
        return (E) copy((RealmObject) object, update, new IdentityHashMap<>());
    }

    private RealmObject copy(RealmObject source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source == null) {
            return null;
        }
        if (source.mRealmStore == this) {
            if (source.mRealmDeleted) {
                throw new IllegalStateException("The object was deleted and can't be copied.");
            }
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<?> clazz = source.getClass();
        List<RealmObject> table = table(clazz);
        Field primaryKey = primaryKey(clazz);
        if (primaryKey != null) {
            Object key = get(primaryKey, source);
            // The primary-key lookup is a linear scan of the whole table for every copied object,
            // so each upsert costs time in proportion to the table's size.
            for (RealmObject row : table) {
                if (Objects.equals(key, get(primaryKey, row))) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " in " + clazz.getSimpleName());
            }
        }
        boolean created = target == null;
        if (created) {
            target = newInstance(clazz);
            if (primaryKey != null) {
                set(primaryKey, target, get(primaryKey, source));
            }
            target.mRealmStore = this;
            table.add(target);
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, true, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                value = copyList((RealmList<?>) value, created ? null : (RealmList<?>) get(field, target), done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, target, value);
        }
        mVersion++;
        return target;
    }

    /**
     * A managed list is never null; an existing one is refilled so that holders see the new items.
     */
    @SuppressWarnings("unchecked")
    private RealmList<Object> copyList(RealmList<?> source, RealmList<?> existing, Map<RealmObject, RealmObject> done) {
        List<Object> items = new ArrayList<>();
        if (source != null) {
            for (Object item : source.mItems) {
                items.add(item instanceof RealmObject ? copy((RealmObject) item, true, done) : item);
            }
        }
        RealmList<Object> list = existing != null ? (RealmList<Object>) existing : new RealmList<>();
        list.mItems.clear();
        list.mItems.addAll(items);
        list.mStore = this;
        return list;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * Removes the rows, marks them invalid, and unlinks them from every other row like Realm does:
     * object links become null and list entries disappear.
     */
    void delete(Collection<?> objects) {
        checkInTransaction();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            RealmObject row = (RealmObject) object;
            if (row.mRealmStore == this && !row.mRealmDeleted) {
                row.mRealmDeleted = true;
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<RealmObject> table : mTables.values()) {
            table.removeIf(gone::contains);
            for (RealmObject row : table) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof RealmObject && gone.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).mItems.removeIf(gone::contains);
                    }
                }
            }
        }
        mVersion++;
    }

    // Notifications

    /**
     * Posts to the calling thread's looper (or the main one); runs at once when there is no main
     * looper, as in a plain JVM.
     */
    static void post(boolean callerLooper, Runnable runnable) {
        Looper looper = callerLooper ? Looper.myLooper() : null;
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }
}
