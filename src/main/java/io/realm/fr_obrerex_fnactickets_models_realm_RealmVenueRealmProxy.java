/*
 * Binds a RealmVenue to one row of the "RealmVenue" table. Each getter and setter reads or writes
 * a column of the row held in proxyState, using column indexes that RealmVenueColumnInfo looks up
 * once from the schema. Static helpers build the expected schema and create or update rows from a
 * JSONObject or a JsonReader stream. Other helpers copy plain objects in (copyOrUpdate, copy,
 * update), write rows straight through native table calls (insert, insertOrUpdate) and copy rows
 * back out as plain objects (createDetachedCopy). mVenueCode is the primary key: it is used to
 * find existing rows and cannot be changed once a row exists. The mEvents list links to RealmEvent
 * rows, handled through that model's proxy helpers with one identity cache per call.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmVenue;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy extends RealmVenue
    implements RealmObjectProxy, fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface {

    /**
     * Holds the column index of each of the 13 persisted properties, resolved by name from the
     * schema, so every accessor can address a column by number instead of by name. Copies made
     * through copy(boolean) carry the same index values as the source.
     */
    static final class RealmVenueColumnInfo extends ColumnInfo {
        long mVenueCodeIndex;
        long mVenueNameIndex;
        long mAddressIndex;
        long mCityIndex;
        long mPostalCodeIndex;
        long mCountryCodeIndex;
        long mLongitudeIndex;
        long mLatitudeIndex;
        long mDescriptionIndex;
        long mInformationsIndex;
        long mShareUrlIndex;
        long mMediaUrlIndex;
        long mEventsIndex;

        RealmVenueColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the 13 columns registered in the calls below.
            super(13);
            // All lookups resolve against the schema entry named RealmVenue. Each addColumnDetails
            // call records one property and returns the column index stored in the matching field,
            // so a property missing from the schema surfaces here rather than in an accessor.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmVenue");
            this.mVenueCodeIndex = addColumnDetails("mVenueCode", "mVenueCode", objectSchemaInfo);
            this.mVenueNameIndex = addColumnDetails("mVenueName", "mVenueName", objectSchemaInfo);
            this.mAddressIndex = addColumnDetails("mAddress", "mAddress", objectSchemaInfo);
            this.mCityIndex = addColumnDetails("mCity", "mCity", objectSchemaInfo);
            this.mPostalCodeIndex = addColumnDetails("mPostalCode", "mPostalCode", objectSchemaInfo);
            this.mCountryCodeIndex = addColumnDetails("mCountryCode", "mCountryCode", objectSchemaInfo);
            this.mLongitudeIndex = addColumnDetails("mLongitude", "mLongitude", objectSchemaInfo);
            this.mLatitudeIndex = addColumnDetails("mLatitude", "mLatitude", objectSchemaInfo);
            this.mDescriptionIndex = addColumnDetails("mDescription", "mDescription", objectSchemaInfo);
            this.mInformationsIndex = addColumnDetails("mInformations", "mInformations", objectSchemaInfo);
            this.mShareUrlIndex = addColumnDetails("mShareUrl", "mShareUrl", objectSchemaInfo);
            this.mMediaUrlIndex = addColumnDetails("mMediaUrl", "mMediaUrl", objectSchemaInfo);
            this.mEventsIndex = addColumnDetails("mEvents", "mEvents", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base constructor copies its own state from
         * src, then the local copy method moves the 13 indexes across.
         */
        RealmVenueColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmVenueColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume RealmVenueColumnInfo arguments; any other ColumnInfo subclass
            // throws ClassCastException before a field is copied.
            final RealmVenueColumnInfo src = (RealmVenueColumnInfo) rawSrc;
            final RealmVenueColumnInfo dst = (RealmVenueColumnInfo) rawDst;
            dst.mVenueCodeIndex = src.mVenueCodeIndex;
            dst.mVenueNameIndex = src.mVenueNameIndex;
            dst.mAddressIndex = src.mAddressIndex;
            dst.mCityIndex = src.mCityIndex;
            dst.mPostalCodeIndex = src.mPostalCodeIndex;
            dst.mCountryCodeIndex = src.mCountryCodeIndex;
            dst.mLongitudeIndex = src.mLongitudeIndex;
            dst.mLatitudeIndex = src.mLatitudeIndex;
            dst.mDescriptionIndex = src.mDescriptionIndex;
            dst.mInformationsIndex = src.mInformationsIndex;
            dst.mShareUrlIndex = src.mShareUrlIndex;
            dst.mMediaUrlIndex = src.mMediaUrlIndex;
            dst.mEventsIndex = src.mEventsIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every accessor takes its column index from here.
     */
    private RealmVenueColumnInfo columnInfo;
    /**
     * Carries the Realm, the row, the default-value flag and the excluded field names for this
     * proxy. It is null until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<RealmVenue> proxyState;
    /**
     * Lazily created wrapper over the row's mEvents link list, kept so later realmGet$mEvents
     * calls return the same RealmList.
     */
    private RealmList<RealmEvent> mEventsRealmList;

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that must have run before this
     * line or it throws NullPointerException. Callers in this class fill the per-thread object
     * context right before calling new and clear it afterwards. Marking construction finished ends
     * the phase in which setters take the isUnderConstruction branch.
     */
    fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy; a later call keeps the state set by the first.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that createOrUpdateUsingJsonObject and copyOrUpdate fill
        // with objectContext.set just before constructing a proxy. The proxy copies the realm,
        // row, column info, default-value flag and excluded fields out of it, so the context must
        // still be set at this point.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmVenueColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmVenue>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$mVenueCode() {
        // Validates the owning Realm before touching the row, then reads the key column directly,
        // so nothing is cached on the proxy.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mVenueCodeIndex);
    }

    @Override
    public void realmSet$mVenueCode(String value) {
        // During construction the key was already fixed when the row was created with it (see
        // createObjectInternal in the callers), so any value passed here is dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // After construction every call throws, even when the value equals the stored key. That is
        // why copy and update never call this setter and pass the key to createObjectInternal
        // instead.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key field 'mVenueCode' cannot be changed after object was created.
        throw new RealmException("Primary key field 'mVenueCode' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$mVenueName() {
        // The string columns are nullable in the schema, so this can return null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mVenueNameIndex);
    }

    @Override
    public void realmSet$mVenueName(String value) {
        // During construction the write happens only when the context's acceptDefaultValue flag is
        // set; otherwise the value is dropped and the column keeps what row creation gave it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The write goes through the table with the row's index and a trailing true flag,
            // unlike the plain Row setters used after construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mVenueNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mVenueNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction the Realm is validated first; null goes through setNull because the
        // column is not REQUIRED.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mVenueNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mVenueNameIndex, value);
        }
    }

    @Override
    public String realmGet$mAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mAddressIndex);
    }

    @Override
    public void realmSet$mAddress(String value) {
        // Same two paths as the mVenueName setter: a flagged table write during construction,
        // gated by acceptDefaultValue, or a checked Row write afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mAddressIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mAddressIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mAddressIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mAddressIndex, value);
        }
    }

    @Override
    public String realmGet$mCity() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mCityIndex);
    }

    @Override
    public void realmSet$mCity(String value) {
        // Construction-phase writes skip checkIfValid and go straight to the table.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mCityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mCityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mCityIndex, value);
        }
    }

    @Override
    public String realmGet$mPostalCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mPostalCodeIndex);
    }

    @Override
    public void realmSet$mPostalCode(String value) {
        // When acceptDefaultValue is false, nothing is written during construction, whatever value
        // is passed.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mPostalCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mPostalCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mPostalCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mPostalCodeIndex, value);
        }
    }

    @Override
    public String realmGet$mCountryCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mCountryCodeIndex);
    }

    @Override
    public void realmSet$mCountryCode(String value) {
        // The null and non-null branches differ only in setNull versus setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mCountryCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mCountryCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCountryCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mCountryCodeIndex, value);
        }
    }

    @Override
    public double realmGet$mLongitude() {
        // mLongitude is REQUIRED in the schema, so the getter returns a primitive double with no
        // null case.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.mLongitudeIndex);
    }

    @Override
    public void realmSet$mLongitude(double value) {
        // No null branch is needed because the parameter is a primitive double.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.mLongitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.mLongitudeIndex, value);
    }

    @Override
    public double realmGet$mLatitude() {
        // Like mLongitude, a REQUIRED double with no null case.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.mLatitudeIndex);
    }

    @Override
    public void realmSet$mLatitude(double value) {
        // A construction-phase write still depends on the acceptDefaultValue flag, even for this
        // non-nullable column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.mLatitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.mLatitudeIndex, value);
    }

    @Override
    public String realmGet$mDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mDescriptionIndex);
    }

    @Override
    public void realmSet$mDescription(String value) {
        // The description column follows the nullable string pattern: null is stored as null, not
        // as an empty string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDescriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mDescriptionIndex, value);
        }
    }

    @Override
    public String realmGet$mInformations() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mInformationsIndex);
    }

    @Override
    public void realmSet$mInformations(String value) {
        // During construction the value goes to the table with the row index; afterwards it goes
        // through the Row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mInformationsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mInformationsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mInformationsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mInformationsIndex, value);
        }
    }

    @Override
    public String realmGet$mShareUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mShareUrlIndex);
    }

    @Override
    public void realmSet$mShareUrl(String value) {
        // The mShareUrl column follows the same nullable string pattern as the others.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mShareUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mShareUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mShareUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mShareUrlIndex, value);
        }
    }

    @Override
    public String realmGet$mMediaUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mMediaUrlIndex);
    }

    @Override
    public void realmSet$mMediaUrl(String value) {
        // The mMediaUrl column follows the same nullable string pattern as the others.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mMediaUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mMediaUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mMediaUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mMediaUrlIndex, value);
        }
    }

    @Override
    public RealmList<RealmEvent> realmGet$mEvents() {
        // The Realm is validated on every call, including when the cached list is returned.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mEventsRealmList != null) {
            return mEventsRealmList;
        } else {
            // First call only: wraps the row's link list in a RealmList typed to RealmEvent and
            // bound to this proxy's Realm. Changes made through it write straight to the row's
            // links.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mEventsIndex);
            mEventsRealmList = new RealmList<RealmEvent>(RealmEvent.class, osList, proxyState.getRealm$realm());
            return mEventsRealmList;
        }
    }

    @Override
    public void realmSet$mEvents(RealmList<RealmEvent> value) {
        // This block runs only during construction. An unmanaged list is rebuilt so that every
        // element is managed before the linking code below reads its row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are skipped. createOrUpdateUsingJsonObject adds mEvents to that list
            // when the JSON carries the key, so the list is filled later from the JSON instead.
            if (proxyState.getExcludeFields$realm().contains("mEvents")) {
                return;
            }
            // A managed list or null passes through unchanged; only an unmanaged list is
            // converted.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmEvent> original = value;
                value = new RealmList<RealmEvent>();
                for (RealmEvent item : original) {
                    // Null entries and already managed items are kept as they are. Unmanaged items
                    // are copied into this Realm with copyToRealm, and the managed copy is linked
                    // in their place.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both phases meet here: after the conversion above, a construction-phase assignment is
        // written like any later one.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mEventsIndex);
        // Same length: overwrite each element in place instead of clearing the list.
        if (value != null && value.size() == osList.size()) {
            // Example: stored links [A, B] and a new list [C, D] give setRow(0, C) and setRow(1,
            // D). A new list of three items takes the else branch instead: clear, then append all
            // three.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                // checkValidObject runs on each element before its row index is read through the
                // RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A different length or a null value empties the list first, so null leaves an empty
            // link list, not a null field.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the 13 persisted properties with the same names as RealmVenueColumnInfo, in the
     * same order. The 13 passed to the builder matches the properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmVenue", 13, 0);
        // mVenueCode is the primary key and indexed but not REQUIRED, which is why every key
        // lookup in this class has a findFirstNull branch for a null key.
        builder.addPersistedProperty("mVenueCode", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mVenueName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mAddress", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mCity", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mPostalCode", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mCountryCode", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The two double columns are REQUIRED, so both JSON paths reject a null for them instead
        // of storing it.
        builder.addPersistedProperty("mLongitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("mLatitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("mDescription", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mInformations", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mShareUrl", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mMediaUrl", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // mEvents is stored as a list of links to rows of the RealmEvent table.
        builder.addPersistedLinkProperty("mEvents", RealmFieldType.LIST, "RealmEvent");
        return builder.build();
    }

    /**
     * Returns the schema description built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh RealmVenueColumnInfo by resolving the 13 column indexes in the given schema.
     */
    public static RealmVenueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmVenueColumnInfo(schemaInfo);
    }

    /**
     * The same class name string is used for the table, the schema entry and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "RealmVenue";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmVenue";
    }

    /**
     * With update true, an existing row whose key matches the JSON's mVenueCode is wrapped in a
     * proxy and overwritten. Otherwise a new row is created with that key. Only keys present in
     * the JSON are written, so absent keys leave the row's current or default values.
     */
    public static RealmVenue createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names the fields the new object must not fill from defaults; mEvents is the only one
        // that can be added.
        final List<String> excludeFields = new ArrayList<String>(1);
        RealmVenue obj = null;
        if (update) {
            Table table = realm.getTable(RealmVenue.class);
            RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
            long pkColumnIndex = columnInfo.mVenueCodeIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is absent, so a missing mVenueCode searches for a
            // null-keyed row. If none matches, the creation branch below rejects the JSON for
            // lacking its key.
            if (json.isNull("mVenueCode")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("mVenueCode"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its row and column info from this thread-local
                // context, so the context is filled just before new and cleared in finally even if
                // construction throws. The false turns off default values, so the existing row is
                // not touched while the proxy is built.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmVenue.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            if (json.has("mEvents")) {
                excludeFields.add("mEvents");
            }
            if (json.has("mVenueCode")) {
                if (json.isNull("mVenueCode")) {
                    // The row is created with its key in one step. The true allows default values,
                    // except for the fields in excludeFields.
                    obj = (io.realm.fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy) realm.createObjectInternal(RealmVenue.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy) realm.createObjectInternal(RealmVenue.class, json.getString("mVenueCode"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mVenueCode'.");
            }
        }

        // Each key present in the JSON is written through the proxy setters. For string fields a
        // JSON null is stored as null.
        final fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) obj;
        if (json.has("mVenueName")) {
            if (json.isNull("mVenueName")) {
                objProxy.realmSet$mVenueName(null);
            } else {
                objProxy.realmSet$mVenueName((String) json.getString("mVenueName"));
            }
        }
        if (json.has("mAddress")) {
            if (json.isNull("mAddress")) {
                objProxy.realmSet$mAddress(null);
            } else {
                objProxy.realmSet$mAddress((String) json.getString("mAddress"));
            }
        }
        if (json.has("mCity")) {
            if (json.isNull("mCity")) {
                objProxy.realmSet$mCity(null);
            } else {
                objProxy.realmSet$mCity((String) json.getString("mCity"));
            }
        }
        if (json.has("mPostalCode")) {
            if (json.isNull("mPostalCode")) {
                objProxy.realmSet$mPostalCode(null);
            } else {
                objProxy.realmSet$mPostalCode((String) json.getString("mPostalCode"));
            }
        }
        if (json.has("mCountryCode")) {
            if (json.isNull("mCountryCode")) {
                objProxy.realmSet$mCountryCode(null);
            } else {
                objProxy.realmSet$mCountryCode((String) json.getString("mCountryCode"));
            }
        }
        // mLongitude is REQUIRED, so an explicit null throws IllegalArgumentException. The row
        // already exists at this point and keeps any fields written above.
        if (json.has("mLongitude")) {
            if (json.isNull("mLongitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mLongitude' to null.");
            } else {
                objProxy.realmSet$mLongitude((double) json.getDouble("mLongitude"));
            }
        }
        // Same REQUIRED check as mLongitude, applied to mLatitude.
        if (json.has("mLatitude")) {
            if (json.isNull("mLatitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mLatitude' to null.");
            } else {
                objProxy.realmSet$mLatitude((double) json.getDouble("mLatitude"));
            }
        }
        if (json.has("mDescription")) {
            if (json.isNull("mDescription")) {
                objProxy.realmSet$mDescription(null);
            } else {
                objProxy.realmSet$mDescription((String) json.getString("mDescription"));
            }
        }
        if (json.has("mInformations")) {
            if (json.isNull("mInformations")) {
                objProxy.realmSet$mInformations(null);
            } else {
                objProxy.realmSet$mInformations((String) json.getString("mInformations"));
            }
        }
        if (json.has("mShareUrl")) {
            if (json.isNull("mShareUrl")) {
                objProxy.realmSet$mShareUrl(null);
            } else {
                objProxy.realmSet$mShareUrl((String) json.getString("mShareUrl"));
            }
        }
        if (json.has("mMediaUrl")) {
            if (json.isNull("mMediaUrl")) {
                objProxy.realmSet$mMediaUrl(null);
            } else {
                objProxy.realmSet$mMediaUrl((String) json.getString("mMediaUrl"));
            }
        }
        // A JSON null empties the link list through realmSet$mEvents(null). An array replaces the
        // list contents, each element created or updated by the RealmEvent proxy with the same
        // update flag.
        if (json.has("mEvents")) {
            if (json.isNull("mEvents")) {
                objProxy.realmSet$mEvents(null);
            } else {
                // Cleared first, so the array's elements become the whole new content, in array
                // order.
                objProxy.realmGet$mEvents().clear();
                JSONArray array = json.getJSONArray("mEvents");
                for (int i = 0; i < array.length(); i++) {
                    RealmEvent item = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mEvents().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged RealmVenue, then copies it into the
     * Realm at the end. Unknown names are skipped, and the primary-key check happens only after
     * the whole object has been read.
     */
    @TargetApi(11)
    public static RealmVenue createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set whenever mVenueCode appears, even with a null value, so a null key is accepted but a
        // missing one is not.
        boolean jsonHasPrimaryKey = false;
        // Values gather on this plain object; nothing is written to the Realm until copyToRealm at
        // the end.
        final RealmVenue obj = new RealmVenue();
        final fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mVenueCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mVenueCode((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader moves on to the next name.
                    reader.skipValue();
                    objProxy.realmSet$mVenueCode(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("mVenueName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mVenueName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mVenueName(null);
                }
            } else if (name.equals("mAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mAddress(null);
                }
            } else if (name.equals("mCity")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mCity((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mCity(null);
                }
            } else if (name.equals("mPostalCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mPostalCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mPostalCode(null);
                }
            } else if (name.equals("mCountryCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mCountryCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mCountryCode(null);
                }
            } else if (name.equals("mLongitude")) {
                // A null for a REQUIRED double is consumed and then rejected with
                // IllegalArgumentException, leaving the reader inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mLongitude' to null.");
                } else {
                    objProxy.realmSet$mLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("mLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mLatitude' to null.");
                } else {
                    objProxy.realmSet$mLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("mDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mDescription(null);
                }
            } else if (name.equals("mInformations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mInformations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mInformations(null);
                }
            } else if (name.equals("mShareUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mShareUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mShareUrl(null);
                }
            } else if (name.equals("mMediaUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mMediaUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mMediaUrl(null);
                }
            } else if (name.equals("mEvents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mEvents(null);
                } else {
                    // Starts a fresh unmanaged list and appends each RealmEvent read from the
                    // array, in order, before the array is closed.
                    objProxy.realmSet$mEvents(new RealmList<RealmEvent>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmEvent item = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mEvents().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names the model does not know are skipped together with their whole value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing key is detected only after endObject, so a stream without mVenueCode is still
        // read to the end of the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mVenueCode'.");
        }
        // copyToRealm turns the filled object into a managed row and returns the managed object.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed RealmVenue for object. A managed object from a Realm at the same path is
     * returned as it is, and one from another thread is rejected. With update true and an existing
     * row with the same key, that row is overwritten through update; otherwise copy creates a new
     * row.
     */
    public static RealmVenue copyOrUpdate(Realm realm, RealmVenue object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Cross-thread objects throw before the paths are compared. A managed object from a
            // different path on the same thread falls through and is copied like an unmanaged one.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts, so an object reached twice
        // during one copy maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmVenue) cachedRealmObject;
        }

        RealmVenue realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmVenue.class);
            RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
            long pkColumnIndex = columnInfo.mVenueCodeIndex;
            // The source's key drives the lookup; a null key searches for the null-keyed row.
            String value = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueCode();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No matching row, so the copy path creates one even though update was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The matched row is wrapped with default values off and no excluded fields.
                    // It is cached before update runs, so later lookups of this source during the
                    // same copy reuse it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmVenue.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's mVenueCode, then copies every other field and the
     * mEvents list into it, returning the managed object.
     */
    public static RealmVenue copy(Realm realm, RealmVenue newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmVenue) cachedRealmObject;
        }

        // The key is passed at creation rather than set afterwards, since the key setter on a
        // finished proxy throws. false turns off default values, so the fields are written only by
        // the copies below.
        RealmVenue realmObject = realm.createObjectInternal(RealmVenue.class, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) newObject).realmGet$mVenueCode(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so any lookup of newObject while mEvents is copied
        // returns this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface realmObjectSource = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) newObject;
        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface realmObjectCopy = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$mVenueName(realmObjectSource.realmGet$mVenueName());
        realmObjectCopy.realmSet$mAddress(realmObjectSource.realmGet$mAddress());
        realmObjectCopy.realmSet$mCity(realmObjectSource.realmGet$mCity());
        realmObjectCopy.realmSet$mPostalCode(realmObjectSource.realmGet$mPostalCode());
        realmObjectCopy.realmSet$mCountryCode(realmObjectSource.realmGet$mCountryCode());
        realmObjectCopy.realmSet$mLongitude(realmObjectSource.realmGet$mLongitude());
        realmObjectCopy.realmSet$mLatitude(realmObjectSource.realmGet$mLatitude());
        realmObjectCopy.realmSet$mDescription(realmObjectSource.realmGet$mDescription());
        realmObjectCopy.realmSet$mInformations(realmObjectSource.realmGet$mInformations());
        realmObjectCopy.realmSet$mShareUrl(realmObjectSource.realmGet$mShareUrl());
        realmObjectCopy.realmSet$mMediaUrl(realmObjectSource.realmGet$mMediaUrl());

        RealmList<RealmEvent> mEventsList = realmObjectSource.realmGet$mEvents();
        // A null source list leaves the new row's list as creation left it.
        if (mEventsList != null) {
            RealmList<RealmEvent> mEventsRealmList = realmObjectCopy.realmGet$mEvents();
            mEventsRealmList.clear();
            // Each element uses its cached managed copy when there is one; otherwise the
            // RealmEvent proxy copies or updates it with the same update flag.
            for (int i = 0; i < mEventsList.size(); i++) {
                RealmEvent item = mEventsList.get(i);
                RealmEvent cacheitem = (RealmEvent) cache.get(item);
                if (cacheitem != null) {
                    mEventsRealmList.add(cacheitem);
                } else {
                    mEventsRealmList.add(fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes object into the table with native calls and no proxy, and returns its row index. A
     * managed object from a Realm at the same path is not written again; its own row index is
     * returned. An existing key makes throwDuplicatePrimaryKeyException throw.
     */
    public static long insert(Realm realm, RealmVenue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmVenue.class);
        long tableNativePtr = table.getNativePtr();
        RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
        long pkColumnIndex = columnInfo.mVenueCodeIndex;
        String primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueCode();
        long rowIndex = Table.NO_MATCH;
        // A null key looks for a null-keyed row, the same rule as the other lookups.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // For plain insert an existing key is an error; insertOrUpdate reuses the row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before mEvents is walked, so a later lookup of this object in the same call
        // finds its row index in the cache.
        cache.put(object, rowIndex);

        // Null strings are skipped rather than written, leaving the column as the fresh row has
        // it. Every native setter here gets false as its last argument.
        String realmGet$mVenueName = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueName();
        if (realmGet$mVenueName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, realmGet$mVenueName, false);
        }
        String realmGet$mAddress = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mAddress();
        if (realmGet$mAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAddressIndex, rowIndex, realmGet$mAddress, false);
        }
        String realmGet$mCity = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCity();
        if (realmGet$mCity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCityIndex, rowIndex, realmGet$mCity, false);
        }
        String realmGet$mPostalCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mPostalCode();
        if (realmGet$mPostalCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, realmGet$mPostalCode, false);
        }
        String realmGet$mCountryCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCountryCode();
        if (realmGet$mCountryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, realmGet$mCountryCode, false);
        }
        // The doubles are written unconditionally, since they cannot be null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.mLongitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLongitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mLatitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLatitude(), false);
        String realmGet$mDescription = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription, false);
        }
        String realmGet$mInformations = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mInformations();
        if (realmGet$mInformations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, realmGet$mInformations, false);
        }
        String realmGet$mShareUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mShareUrl();
        if (realmGet$mShareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, realmGet$mShareUrl, false);
        }
        String realmGet$mMediaUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mMediaUrl();
        if (realmGet$mMediaUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, realmGet$mMediaUrl, false);
        }

        RealmList<RealmEvent> mEventsList = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mEvents();
        if (mEventsList != null) {
            // Cached items reuse their row index, and others are inserted by the RealmEvent proxy;
            // the indexes are appended in list order.
            OsList mEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mEventsIndex);
            for (RealmEvent mEventsItem : mEventsList) {
                Long cacheItemIndexmEvents = cache.get(mEventsItem);
                if (cacheItemIndexmEvents == null) {
                    cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insert(realm, mEventsItem, cache);
                }
                mEventsOsList.addRow(cacheItemIndexmEvents);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. Table, native pointer and column info are fetched once for the whole
     * iterator. An object already in the cache is skipped, and a managed object of this Realm only
     * records its row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmVenue.class);
        long tableNativePtr = table.getNativePtr();
        RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
        long pkColumnIndex = columnInfo.mVenueCodeIndex;
        RealmVenue object = null;
        while (objects.hasNext()) {
            object = (RealmVenue) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueCode();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // A duplicate key throws in the middle of the batch, after the objects earlier in
                // the iterator have been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$mVenueName = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueName();
            if (realmGet$mVenueName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, realmGet$mVenueName, false);
            }
            String realmGet$mAddress = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mAddress();
            if (realmGet$mAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAddressIndex, rowIndex, realmGet$mAddress, false);
            }
            String realmGet$mCity = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCity();
            if (realmGet$mCity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mCityIndex, rowIndex, realmGet$mCity, false);
            }
            String realmGet$mPostalCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mPostalCode();
            if (realmGet$mPostalCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, realmGet$mPostalCode, false);
            }
            String realmGet$mCountryCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCountryCode();
            if (realmGet$mCountryCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, realmGet$mCountryCode, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.mLongitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLongitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mLatitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLatitude(), false);
            String realmGet$mDescription = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mDescription();
            if (realmGet$mDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription, false);
            }
            String realmGet$mInformations = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mInformations();
            if (realmGet$mInformations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, realmGet$mInformations, false);
            }
            String realmGet$mShareUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mShareUrl();
            if (realmGet$mShareUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, realmGet$mShareUrl, false);
            }
            String realmGet$mMediaUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mMediaUrl();
            if (realmGet$mMediaUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, realmGet$mMediaUrl, false);
            }

            RealmList<RealmEvent> mEventsList = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mEvents();
            if (mEventsList != null) {
                // The list is only appended to, since the row was just created.
                OsList mEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mEventsIndex);
                for (RealmEvent mEventsItem : mEventsList) {
                    Long cacheItemIndexmEvents = cache.get(mEventsItem);
                    if (cacheItemIndexmEvents == null) {
                        cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insert(realm, mEventsItem, cache);
                    }
                    mEventsOsList.addRow(cacheItemIndexmEvents);
                }
            }

        }
    }

    /**
     * Like insert, but a matching key reuses the existing row, and null fields are written as null
     * so the row matches object field by field. Example: a stored venue with mCity set, written
     * again from an object whose mCity is null, gets setNull on that column; plain insert would
     * skip it.
     */
    public static long insertOrUpdate(Realm realm, RealmVenue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmVenue.class);
        long tableNativePtr = table.getNativePtr();
        RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
        long pkColumnIndex = columnInfo.mVenueCodeIndex;
        String primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueCode();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A missing key creates a row; an existing one is updated in place, with no duplicate
        // error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$mVenueName = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueName();
        if (realmGet$mVenueName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, realmGet$mVenueName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, false);
        }
        String realmGet$mAddress = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mAddress();
        if (realmGet$mAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mAddressIndex, rowIndex, realmGet$mAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAddressIndex, rowIndex, false);
        }
        String realmGet$mCity = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCity();
        if (realmGet$mCity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCityIndex, rowIndex, realmGet$mCity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCityIndex, rowIndex, false);
        }
        String realmGet$mPostalCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mPostalCode();
        if (realmGet$mPostalCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, realmGet$mPostalCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, false);
        }
        String realmGet$mCountryCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCountryCode();
        if (realmGet$mCountryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, realmGet$mCountryCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.mLongitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLongitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mLatitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLatitude(), false);
        String realmGet$mDescription = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, false);
        }
        String realmGet$mInformations = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mInformations();
        if (realmGet$mInformations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, realmGet$mInformations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, false);
        }
        String realmGet$mShareUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mShareUrl();
        if (realmGet$mShareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, realmGet$mShareUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, false);
        }
        String realmGet$mMediaUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mMediaUrl();
        if (realmGet$mMediaUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, realmGet$mMediaUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, false);
        }

        // The link list wrapper is built before the source is read, so its current length can be
        // compared.
        OsList mEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mEventsIndex);
        RealmList<RealmEvent> mEventsList = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mEvents();
        // A null source list goes to the else branch and only empties the stored list.
        if (mEventsList != null && mEventsList.size() == mEventsOsList.size()) {
            // Same length: overwrite each element in place instead of clearing the list.
            int objects = mEventsList.size();
            for (int i = 0; i < objects; i++) {
                RealmEvent mEventsItem = mEventsList.get(i);
                Long cacheItemIndexmEvents = cache.get(mEventsItem);
                if (cacheItemIndexmEvents == null) {
                    // Uncached elements go through the RealmEvent insertOrUpdate helper, and the
                    // row index it returns is stored in slot i.
                    cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insertOrUpdate(realm, mEventsItem, cache);
                }
                mEventsOsList.setRow(i, cacheItemIndexmEvents);
            }
        } else {
            // Emptied before appending, so the stored links end up exactly in the source order.
            mEventsOsList.removeAll();
            if (mEventsList != null) {
                for (RealmEvent mEventsItem : mEventsList) {
                    Long cacheItemIndexmEvents = cache.get(mEventsItem);
                    if (cacheItemIndexmEvents == null) {
                        cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insertOrUpdate(realm, mEventsItem, cache);
                    }
                    mEventsOsList.addRow(cacheItemIndexmEvents);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert. A matching key
     * reuses its row, so duplicates raise no error.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmVenue.class);
        long tableNativePtr = table.getNativePtr();
        RealmVenueColumnInfo columnInfo = (RealmVenueColumnInfo) realm.getSchema().getColumnInfo(RealmVenue.class);
        long pkColumnIndex = columnInfo.mVenueCodeIndex;
        RealmVenue object = null;
        while (objects.hasNext()) {
            object = (RealmVenue) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueCode();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$mVenueName = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mVenueName();
            if (realmGet$mVenueName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, realmGet$mVenueName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mVenueNameIndex, rowIndex, false);
            }
            String realmGet$mAddress = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mAddress();
            if (realmGet$mAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mAddressIndex, rowIndex, realmGet$mAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mAddressIndex, rowIndex, false);
            }
            String realmGet$mCity = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCity();
            if (realmGet$mCity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mCityIndex, rowIndex, realmGet$mCity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mCityIndex, rowIndex, false);
            }
            String realmGet$mPostalCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mPostalCode();
            if (realmGet$mPostalCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, realmGet$mPostalCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mPostalCodeIndex, rowIndex, false);
            }
            String realmGet$mCountryCode = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mCountryCode();
            if (realmGet$mCountryCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, realmGet$mCountryCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mCountryCodeIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.mLongitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLongitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mLatitudeIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mLatitude(), false);
            String realmGet$mDescription = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mDescription();
            if (realmGet$mDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, false);
            }
            String realmGet$mInformations = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mInformations();
            if (realmGet$mInformations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, realmGet$mInformations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mInformationsIndex, rowIndex, false);
            }
            String realmGet$mShareUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mShareUrl();
            if (realmGet$mShareUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, realmGet$mShareUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mShareUrlIndex, rowIndex, false);
            }
            String realmGet$mMediaUrl = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mMediaUrl();
            if (realmGet$mMediaUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, realmGet$mMediaUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mMediaUrlIndex, rowIndex, false);
            }

            OsList mEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mEventsIndex);
            RealmList<RealmEvent> mEventsList = ((fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) object).realmGet$mEvents();
            // Same length-based choice as the single-object version: overwrite slot by slot, or
            // clear and append.
            if (mEventsList != null && mEventsList.size() == mEventsOsList.size()) {
                // Same length: overwrite each element in place instead of clearing the list.
                int objectCount = mEventsList.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmEvent mEventsItem = mEventsList.get(i);
                    Long cacheItemIndexmEvents = cache.get(mEventsItem);
                    if (cacheItemIndexmEvents == null) {
                        cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insertOrUpdate(realm, mEventsItem, cache);
                    }
                    mEventsOsList.setRow(i, cacheItemIndexmEvents);
                }
            } else {
                mEventsOsList.removeAll();
                if (mEventsList != null) {
                    for (RealmEvent mEventsItem : mEventsList) {
                        Long cacheItemIndexmEvents = cache.get(mEventsItem);
                        if (cacheItemIndexmEvents == null) {
                            cacheItemIndexmEvents = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.insertOrUpdate(realm, mEventsItem, cache);
                        }
                        mEventsOsList.addRow(cacheItemIndexmEvents);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged RealmVenue from a managed one, following mEvents until maxDepth. It
     * returns null when the depth is exceeded or the input is null. The cache keeps each copy with
     * the smallest depth at which it was reached.
     */
    public static RealmVenue createDetachedCopy(RealmVenue realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmVenue unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmVenue();
            // New copies are cached before their fields are filled, so a cycle back to this object
            // returns the same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmVenue)cachedObject.object;
            }
            // Reached at a smaller depth than before, so the same object is refilled to let its
            // list go deeper. Example: with maxDepth 2, first seen at depth 2 (mEvents set to
            // null), then at depth 1: the refill copies its events at depth 2.
            unmanagedObject = (RealmVenue)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface unmanagedCopy = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) unmanagedObject;
        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface realmSource = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) realmObject;
        // Plain fields, the key included, are copied at every depth.
        unmanagedCopy.realmSet$mVenueCode(realmSource.realmGet$mVenueCode());
        unmanagedCopy.realmSet$mVenueName(realmSource.realmGet$mVenueName());
        unmanagedCopy.realmSet$mAddress(realmSource.realmGet$mAddress());
        unmanagedCopy.realmSet$mCity(realmSource.realmGet$mCity());
        unmanagedCopy.realmSet$mPostalCode(realmSource.realmGet$mPostalCode());
        unmanagedCopy.realmSet$mCountryCode(realmSource.realmGet$mCountryCode());
        unmanagedCopy.realmSet$mLongitude(realmSource.realmGet$mLongitude());
        unmanagedCopy.realmSet$mLatitude(realmSource.realmGet$mLatitude());
        unmanagedCopy.realmSet$mDescription(realmSource.realmGet$mDescription());
        unmanagedCopy.realmSet$mInformations(realmSource.realmGet$mInformations());
        unmanagedCopy.realmSet$mShareUrl(realmSource.realmGet$mShareUrl());
        unmanagedCopy.realmSet$mMediaUrl(realmSource.realmGet$mMediaUrl());

        // Deep copy of mEvents
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than copied, so a detached venue at the
            // limit has no mEvents list.
            unmanagedCopy.realmSet$mEvents(null);
        } else {
            RealmList<RealmEvent> managedmEventsRealmList = realmSource.realmGet$mEvents();
            RealmList<RealmEvent> unmanagedmEventsRealmList = new RealmList<RealmEvent>();
            // The new list is attached before it is filled, and each event is copied one level
            // deeper.
            unmanagedCopy.realmSet$mEvents(unmanagedmEventsRealmList);
            int nextDepth = currentDepth + 1;
            int size = managedmEventsRealmList.size();
            for (int i = 0; i < size; i++) {
                RealmEvent item = fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.createDetachedCopy(managedmEventsRealmList.get(i), nextDepth, maxDepth, cache);
                unmanagedmEventsRealmList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every field except the key on the managed realmObject with the values of
     * newObject, then returns realmObject. The key is left alone because its setter throws on a
     * finished proxy.
     */
    static RealmVenue update(Realm realm, RealmVenue realmObject, RealmVenue newObject, Map<RealmModel, RealmObjectProxy> cache) {
        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface realmObjectTarget = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) realmObject;
        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface realmObjectSource = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$mVenueName(realmObjectSource.realmGet$mVenueName());
        realmObjectTarget.realmSet$mAddress(realmObjectSource.realmGet$mAddress());
        realmObjectTarget.realmSet$mCity(realmObjectSource.realmGet$mCity());
        realmObjectTarget.realmSet$mPostalCode(realmObjectSource.realmGet$mPostalCode());
        realmObjectTarget.realmSet$mCountryCode(realmObjectSource.realmGet$mCountryCode());
        realmObjectTarget.realmSet$mLongitude(realmObjectSource.realmGet$mLongitude());
        realmObjectTarget.realmSet$mLatitude(realmObjectSource.realmGet$mLatitude());
        realmObjectTarget.realmSet$mDescription(realmObjectSource.realmGet$mDescription());
        realmObjectTarget.realmSet$mInformations(realmObjectSource.realmGet$mInformations());
        realmObjectTarget.realmSet$mShareUrl(realmObjectSource.realmGet$mShareUrl());
        realmObjectTarget.realmSet$mMediaUrl(realmObjectSource.realmGet$mMediaUrl());
        RealmList<RealmEvent> mEventsList = realmObjectSource.realmGet$mEvents();
        RealmList<RealmEvent> mEventsRealmList = realmObjectTarget.realmGet$mEvents();
        // Same-length lists are overwritten slot by slot; otherwise the target is cleared and
        // refilled. Uncached elements go through RealmEvent copyOrUpdate with update true.
        if (mEventsList != null && mEventsList.size() == mEventsRealmList.size()) {
            // Same length: overwrite each element in place instead of clearing the list.
            int objects = mEventsList.size();
            for (int i = 0; i < objects; i++) {
                RealmEvent mEventsItem = mEventsList.get(i);
                RealmEvent cachemEvents = (RealmEvent) cache.get(mEventsItem);
                if (cachemEvents != null) {
                    mEventsRealmList.set(i, cachemEvents);
                } else {
                    mEventsRealmList.set(i, fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.copyOrUpdate(realm, mEventsItem, true, cache));
                }
            }
        } else {
            // A null source list leaves the target list empty.
            mEventsRealmList.clear();
            if (mEventsList != null) {
                for (int i = 0; i < mEventsList.size(); i++) {
                    RealmEvent mEventsItem = mEventsList.get(i);
                    RealmEvent cachemEvents = (RealmEvent) cache.get(mEventsItem);
                    if (cachemEvents != null) {
                        mEventsRealmList.add(cachemEvents);
                    } else {
                        mEventsRealmList.add(fr_obrerex_fnactickets_models_realm_RealmEventRealmProxy.copyOrUpdate(realm, mEventsItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Lists every field as {name:value}, with null strings shown as the word null and mEvents only
     * by its size. Example: a venue keyed V1 with no name and two events begins RealmVenue =
     * proxy[{mVenueCode:V1},{mVenueName:null} and ends {mEvents:RealmList<RealmEvent>[2]}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text before any getter reads the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmVenue = proxy[");
        stringBuilder.append("{mVenueCode:");
        stringBuilder.append(realmGet$mVenueCode() != null ? realmGet$mVenueCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mVenueName:");
        stringBuilder.append(realmGet$mVenueName() != null ? realmGet$mVenueName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAddress:");
        stringBuilder.append(realmGet$mAddress() != null ? realmGet$mAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCity:");
        stringBuilder.append(realmGet$mCity() != null ? realmGet$mCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPostalCode:");
        stringBuilder.append(realmGet$mPostalCode() != null ? realmGet$mPostalCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCountryCode:");
        stringBuilder.append(realmGet$mCountryCode() != null ? realmGet$mCountryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLongitude:");
        stringBuilder.append(realmGet$mLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLatitude:");
        stringBuilder.append(realmGet$mLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDescription:");
        stringBuilder.append(realmGet$mDescription() != null ? realmGet$mDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mInformations:");
        stringBuilder.append(realmGet$mInformations() != null ? realmGet$mInformations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mShareUrl:");
        stringBuilder.append(realmGet$mShareUrl() != null ? realmGet$mShareUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMediaUrl:");
        stringBuilder.append(realmGet$mMediaUrl() != null ? realmGet$mMediaUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mEvents:");
        stringBuilder.append("RealmList<RealmEvent>[").append(realmGet$mEvents().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, the same three values equals
     * compares, so equal proxies get equal hashes. Field values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves. Example: index
        // 0x100000005 gives high part 1, and 0x100000005 XOR 1 cast to int is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm at
     * the same path. An object of any other class, including a plain RealmVenue, is never equal,
     * because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy aRealmVenue = (fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmVenue.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; table names below follow the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmVenue.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRealmVenue.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
