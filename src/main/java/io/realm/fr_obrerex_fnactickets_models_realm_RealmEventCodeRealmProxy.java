/*
 * Backs a RealmEventCode object with a row of the "RealmEventCode" table, so reads and writes of
 * its single string field mEventCode go straight to that row. realm$injectObjectContext fills
 * proxyState and columnInfo from the current thread's object context, and the accessors then use
 * the cached column index to reach the row. The static helpers build the table schema, create
 * managed objects from JSON, copy unmanaged objects in, insert rows in bulk and make unmanaged
 * copies out again. A cache supplied by the caller makes each source object map to one result.
 * Identity for equals and hashCode is the Realm path, the table name and the row index, not the
 * field value.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import fr.obrerex.fnactickets.models.realm.RealmEventCode;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxy extends fr.obrerex.fnactickets.models.realm.RealmEventCode
        implements RealmObjectProxy, fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface {

    /**
     * Holds the column index of mEventCode; super(1) matches its single column. Any column added
     * here must also be copied in copy(ColumnInfo, ColumnInfo), or copies made through
     * copy(boolean) keep a stale index.
     */
    static final class RealmEventCodeColumnInfo extends ColumnInfo {
        long mEventCodeIndex;

        RealmEventCodeColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmEventCode");
            // addColumnDetails finds the column in the schema of the "RealmEventCode" class and
            // returns its index; here the Java field name and the column name are the same.
            this.mEventCodeIndex = addColumnDetails("mEventCode", "mEventCode", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, passing the mutable flag on to ColumnInfo, then
         * takes its index through copy(src, this).
         */
        RealmEventCodeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmEventCodeColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmEventCodeColumnInfo src = (RealmEventCodeColumnInfo) rawSrc;
            final RealmEventCodeColumnInfo dst = (RealmEventCodeColumnInfo) rawDst;
            dst.mEventCodeIndex = src.mEventCodeIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them, so a proxy used before injection throws NullPointerException.
     */
    private RealmEventCodeColumnInfo columnInfo;
    private ProxyState<fr.obrerex.fnactickets.models.realm.RealmEventCode> proxyState;

    fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxy() {
        // proxyState has no initializer, so realm$injectObjectContext must already have set it
        // before this body runs. Marking construction finished moves realmSet$mEventCode from its
        // default-value branch to its normal write branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the context captured by the first call is kept.
        if (this.proxyState != null) {
            return;
        }

        // The thread's object context supplies the Realm, the row, the column info and the
        // default-value settings for the object being built right now.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmEventCodeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<fr.obrerex.fnactickets.models.realm.RealmEventCode>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$mEventCode() {
        // Checks that the Realm instance can still be used before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mEventCodeIndex);
    }

    public void realmSet$mEventCode(String value) {
        // During construction the write is kept only when the context accepts default values;
        // otherwise the call returns and the row keeps what it already holds.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes during construction go through the table with the row index and a
                // trailing true, unlike the row-level setters used once construction is finished.
                row.getTable().setNull(columnInfo.mEventCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mEventCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null clears the column, which the schema allows because mEventCode is not declared
        // required.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mEventCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mEventCodeIndex, value);
        }
    }

    /**
     * Returns the schema built at class load; createColumnInfo later resolves column indexes
     * against the live schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static RealmEventCodeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmEventCodeColumnInfo(schemaInfo);
    }

    /**
     * Must match the class name used by the schema builder and by the lookup in
     * RealmEventCodeColumnInfo.
     */
    public static String getSimpleClassName() {
        return "RealmEventCode";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmEventCode";
    }

    /**
     * Declares one persisted string property with the flags primary key, indexed and required all
     * false, so null is a legal value and there is no primary key to look rows up by. The builder
     * is sized for one persisted property and no computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {       
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmEventCode", 1, 0);

        builder.addPersistedProperty("mEventCode", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    @SuppressWarnings("cast")
    public static fr.obrerex.fnactickets.models.realm.RealmEventCode createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no field is left out when the managed object is created.
        final List<String> excludeFields = new ArrayList<String>(0);
        fr.obrerex.fnactickets.models.realm.RealmEventCode obj = realm.createObjectInternal(fr.obrerex.fnactickets.models.realm.RealmEventCode.class, true, excludeFields);

        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) obj;
        // Only keys present in the JSON are written. For {} the value set at creation stays; for
        // {"mEventCode":null} null is stored.
        if (json.has("mEventCode")) {
            if (json.isNull("mEventCode")) {
                objProxy.realmSet$mEventCode(null);
            } else {
                objProxy.realmSet$mEventCode((String) json.getString("mEventCode"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static fr.obrerex.fnactickets.models.realm.RealmEventCode createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fills an unmanaged object from the stream and copies it into the Realm only at the end,
        // so an IOException part way through creates no row here.
        final fr.obrerex.fnactickets.models.realm.RealmEventCode obj = new fr.obrerex.fnactickets.models.realm.RealmEventCode();
        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mEventCode")) {
                // A JSON null must still be consumed with skipValue, or the next nextName call
                // would find the reader still on the value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mEventCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mEventCode((String) null);
                }
            } else {
                // Unknown keys are skipped: {"mEventCode":"A1","x":3} gives an object whose
                // mEventCode is "A1".
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy, not the unmanaged obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when a Realm with the same path already manages it, the cached result
     * when this source was already copied with the same cache, and otherwise a new managed copy.
     */
    public static fr.obrerex.fnactickets.models.realm.RealmEventCode copyOrUpdate(Realm realm, fr.obrerex.fnactickets.models.realm.RealmEventCode object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is rejected with
                // IllegalArgumentException. One from a Realm on this thread but with a different
                // path falls through and is copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed result already made for it, so the same
        // source passed twice gives one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.obrerex.fnactickets.models.realm.RealmEventCode) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    public static fr.obrerex.fnactickets.models.realm.RealmEventCode copy(Realm realm, fr.obrerex.fnactickets.models.realm.RealmEventCode newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.obrerex.fnactickets.models.realm.RealmEventCode) cachedRealmObject;
        }

        // Creates the object with default values not accepted and no field excluded. It is cached
        // before its field is copied, so any later lookup of newObject in the same cache finds it.
        fr.obrerex.fnactickets.models.realm.RealmEventCode realmObject = realm.createObjectInternal(fr.obrerex.fnactickets.models.realm.RealmEventCode.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface realmObjectSource = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) newObject;
        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface realmObjectCopy = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$mEventCode(realmObjectSource.realmGet$mEventCode());
        return realmObject;
    }

    /**
     * Writes one object as a new row and returns the row index, not a managed object. An object
     * that a Realm with the same path already manages is not written again; its existing index is
     * returned.
     */
    public static long insert(Realm realm, fr.obrerex.fnactickets.models.realm.RealmEventCode object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                    && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long tableNativePtr = table.getNativePtr();
        RealmEventCodeColumnInfo columnInfo = (RealmEventCodeColumnInfo) realm.getSchema().getColumnInfo(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long rowIndex = OsObject.createRow(table);
        // Recording the index lets later lookups in the same cache find this row for this object.
        cache.put(object, rowIndex);
        String realmGet$mEventCode = ((fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) object).realmGet$mEventCode();
        // A null mEventCode is not written, so the new row keeps the column's initial value;
        // insertOrUpdate writes the null explicitly instead.
        if (realmGet$mEventCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, realmGet$mEventCode, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long tableNativePtr = table.getNativePtr();
        RealmEventCodeColumnInfo columnInfo = (RealmEventCodeColumnInfo) realm.getSchema().getColumnInfo(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        fr.obrerex.fnactickets.models.realm.RealmEventCode object = null;
        while (objects.hasNext()) {
            object = (fr.obrerex.fnactickets.models.realm.RealmEventCode) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator gets one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                            && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object already managed in this Realm only records its existing row
                        // index, and no row is written for it.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$mEventCode = ((fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) object).realmGet$mEventCode();
                if (realmGet$mEventCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, realmGet$mEventCode, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that a null mEventCode is written as an explicit null. The schema
     * has no primary key, so there is no existing row to look up, and an unmanaged object always
     * gets a new row.
     */
    public static long insertOrUpdate(Realm realm, fr.obrerex.fnactickets.models.realm.RealmEventCode object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                    && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long tableNativePtr = table.getNativePtr();
        RealmEventCodeColumnInfo columnInfo = (RealmEventCodeColumnInfo) realm.getSchema().getColumnInfo(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$mEventCode = ((fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) object).realmGet$mEventCode();
        if (realmGet$mEventCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, realmGet$mEventCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        long tableNativePtr = table.getNativePtr();
        RealmEventCodeColumnInfo columnInfo = (RealmEventCodeColumnInfo) realm.getSchema().getColumnInfo(fr.obrerex.fnactickets.models.realm.RealmEventCode.class);
        fr.obrerex.fnactickets.models.realm.RealmEventCode object = null;
        while (objects.hasNext()) {
            object = (fr.obrerex.fnactickets.models.realm.RealmEventCode) objects.next();
            // Follows the same skip rules as the iterator form of insert: cached objects are
            // passed over and objects managed in this Realm only record their index.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                            && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$mEventCode = ((fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) object).realmGet$mEventCode();
                if (realmGet$mEventCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, realmGet$mEventCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mEventCodeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object. Returns null for a null source or when
     * currentDepth exceeds maxDepth, for example currentDepth 1 with maxDepth 0.
     */
    public static fr.obrerex.fnactickets.models.realm.RealmEventCode createDetachedCopy(fr.obrerex.fnactickets.models.realm.RealmEventCode realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        fr.obrerex.fnactickets.models.realm.RealmEventCode unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new fr.obrerex.fnactickets.models.realm.RealmEventCode();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is reused as it is. When the object
            // is now reached at a shallower depth, for example first at 3 and now at 1, the same
            // copy is filled again and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (fr.obrerex.fnactickets.models.realm.RealmEventCode)cachedObject.object;
            }
            unmanagedObject = (fr.obrerex.fnactickets.models.realm.RealmEventCode)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface unmanagedCopy = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) unmanagedObject;
        final fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface realmSource = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$mEventCode(realmSource.realmGet$mEventCode());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose row is no longer valid prints as "Invalid object" and the row is not read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For mEventCode "A1" the result is "RealmEventCode = proxy[{mEventCode:A1}]"; a null
        // value prints as null.
        StringBuilder stringBuilder = new StringBuilder("RealmEventCode = proxy[");
        stringBuilder.append("{mEventCode:");
        stringBuilder.append(realmGet$mEventCode() != null ? realmGet$mEventCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static helpers read the proxy's state, which they use to tell whether an object is
     * managed and by which Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Mixes the Realm path, the table name and the row index with the 17/31 scheme, folding the
     * 64-bit index by xoring its high and low halves. Proxies that equals treats as equal
     * therefore get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal, so a plain unmanaged
        // RealmEventCode never is.
        if (o == null || getClass() != o.getClass()) return false;

        fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxy aRealmEventCode = (fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmEventCode.proxyState.getRealm$realm().getPath();
        // Path and table name are compared in a null-safe way; two proxies are equal when they
        // point at the same row of the same table in the same Realm file, whatever mEventCode
        // holds.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmEventCode.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRealmEventCode.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
