/*
 * Backs a RealmInterstitial model with a row in the Realm table of the same name, reading and
 * writing its ten columns through a ProxyState that holds the owning Realm and row. Column
 * positions are resolved once per schema into RealmInterstitialColumnInfo and reach each proxy
 * through the thread-local object context, which callers fill before constructing a proxy and
 * clear afterwards. The static methods turn outside data into rows: JSON objects and streams,
 * unmanaged objects through copy, copyOrUpdate and update, and bulk insert and insertOrUpdate that
 * write through native table calls keyed by the string primary key mId. Trigger and link fields
 * are handed to the matching RealmInterstitialTrigger and RealmInterstitialLink proxies, with a
 * shared cache map so each source object is written once per operation. createDetachedCopy goes
 * the other way, building plain objects down to a chosen link depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.models.realm.RealmInterstitialLink;
import fr.obrerex.fnactickets.models.realm.RealmInterstitialTrigger;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy extends RealmInterstitial
        implements RealmObjectProxy, fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface {

    /**
     * Schema this proxy expects, built once when the class loads so getExpectedObjectSchemaInfo
     * returns the same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the Realm this proxy lives in; set together with proxyState in
     * realm$injectObjectContext and read by every accessor.
     */
    private RealmInterstitialColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields; it stays null
     * until realm$injectObjectContext runs, and that method uses null as its "not yet set up"
     * signal.
     */
    private ProxyState<RealmInterstitial> proxyState;

    /**
     * Maps each persisted field to its column index in one schema, so accessors address columns by
     * number instead of looking names up on each call.
     */
    static final class RealmInterstitialColumnInfo extends ColumnInfo {
        /**
         * One index per persisted field, each holding whatever addColumnDetails returned for that
         * column name.
         */
        long mIdIndex;
        long mStartDateIndex;
        long mEndDateIndex;
        long mPositionIndex;
        long mImageIndex;
        long mRegionIndex;
        long mTriggerIndex;
        long mLinkIndex;
        long mIsInterstitialIndex;
        long mTriggerTargetIndex;

        /**
         * Looks up the RealmInterstitial object schema and records the column index of each field;
         * the 10 passed to super matches the ten columns registered below.
         */
        RealmInterstitialColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmInterstitial");
            this.mIdIndex = addColumnDetails("mId", "mId", objectSchemaInfo);
            this.mStartDateIndex = addColumnDetails("mStartDate", "mStartDate", objectSchemaInfo);
            this.mEndDateIndex = addColumnDetails("mEndDate", "mEndDate", objectSchemaInfo);
            this.mPositionIndex = addColumnDetails("mPosition", "mPosition", objectSchemaInfo);
            this.mImageIndex = addColumnDetails("mImage", "mImage", objectSchemaInfo);
            this.mRegionIndex = addColumnDetails("mRegion", "mRegion", objectSchemaInfo);
            this.mTriggerIndex = addColumnDetails("mTrigger", "mTrigger", objectSchemaInfo);
            this.mLinkIndex = addColumnDetails("mLink", "mLink", objectSchemaInfo);
            this.mIsInterstitialIndex = addColumnDetails("mIsInterstitial", "mIsInterstitial", objectSchemaInfo);
            this.mTriggerTargetIndex = addColumnDetails("mTriggerTarget", "mTriggerTarget", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the mutable flag, then
         * every index is copied so both instances address the same columns.
         */
        RealmInterstitialColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmInterstitialColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be RealmInterstitialColumnInfo or the casts throw
         * ClassCastException. A field added to this class has to be added here too, or copies keep
         * its default of 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            RealmInterstitialColumnInfo src = (RealmInterstitialColumnInfo) rawSrc;
            RealmInterstitialColumnInfo dst = (RealmInterstitialColumnInfo) rawDst;
            dst.mIdIndex = src.mIdIndex;
            dst.mStartDateIndex = src.mStartDateIndex;
            dst.mEndDateIndex = src.mEndDateIndex;
            dst.mPositionIndex = src.mPositionIndex;
            dst.mImageIndex = src.mImageIndex;
            dst.mRegionIndex = src.mRegionIndex;
            dst.mTriggerIndex = src.mTriggerIndex;
            dst.mLinkIndex = src.mLinkIndex;
            dst.mIsInterstitialIndex = src.mIsInterstitialIndex;
            dst.mTriggerTargetIndex = src.mTriggerTargetIndex;
        }
    }

    /**
     * Proxies in this file are built between an objectContext.set and clear pair; proxyState must
     * already be set when this body runs, or the call throws NullPointerException. Marking
     * construction finished moves the setters from their default-value branch to normal row
     * writes.
     */
    fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy() {
        proxyState.setConstructionFinished();
    }


    /**
     * Takes the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local context filled by the caller; the early return keeps a second call from
     * replacing state that is already set.
     */
    @Override
    public void realm$injectObjectContext()
    {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmInterstitialColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmInterstitial>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before each read so an unusable Realm is reported before the row is
     * touched; the key column is nullable, so a row created with a null key reads back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mIdIndex);
    }

    /**
     * mId is the primary key and is fixed when createObjectInternal creates the row, so a value
     * passed during construction is dropped and any later call throws after the validity check.
     */
    public void realmSet$mId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields are not allowed to be changed after they have been set.
        throw new RealmException("Primary key field 'mId' cannot be changed after object was created.");
    }

    /**
     * The null test comes first so an unset date returns null instead of reading a date from an
     * empty cell.
     */
    @SuppressWarnings("cast")
    public Date realmGet$mStartDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mStartDateIndex))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mStartDateIndex);
    }

    /**
     * Under construction the value is written only when the context accepts default values, and
     * the trailing true on the table call marks it as a default-value write. After construction,
     * null clears the cell and any other date is stored as given.
     */
    public void realmSet$mStartDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mStartDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.mStartDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mStartDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mStartDateIndex, (java.util.Date) value);
    }

    /**
     * Same null-first read as realmGet$mStartDate, for the end date column.
     */
    @SuppressWarnings("cast")
    public Date realmGet$mEndDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mEndDateIndex))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mEndDateIndex);
    }

    /**
     * Same two-phase rule as realmSet$mStartDate: values arriving from the model constructor are
     * written only if defaults are accepted, later writes go straight to the row.
     */
    public void realmSet$mEndDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mEndDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.mEndDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mEndDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mEndDateIndex, (java.util.Date) value);
    }

    /**
     * The string columns are nullable, so this may return null for a row where the position was
     * never set.
     */
    @SuppressWarnings("cast")
    public String realmGet$mPosition() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mPositionIndex);
    }

    /**
     * Strings follow the shape of the date setters: null becomes setNull, anything else is stored
     * with setString, both during and after construction.
     */
    public void realmSet$mPosition(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mPositionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mPositionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mPositionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mPositionIndex, value);
    }

    /**
     * Reads the image column after the validity check; null when the column holds no value.
     */
    @SuppressWarnings("cast")
    public String realmGet$mImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mImageIndex);
    }

    /**
     * Same two-phase pattern as realmSet$mPosition, for the image column.
     */
    public void realmSet$mImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mImageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mImageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mImageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mImageIndex, value);
    }

    /**
     * Reads the region column after the validity check; null when the column holds no value.
     */
    @SuppressWarnings("cast")
    public String realmGet$mRegion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mRegionIndex);
    }

    /**
     * Same two-phase pattern as realmSet$mPosition, for the region column.
     */
    public void realmSet$mRegion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mRegionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mRegionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mRegionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mRegionIndex, value);
    }

    /**
     * A null link returns null; otherwise the stored row index is turned into a managed
     * RealmInterstitialTrigger through the Realm, with no fields excluded.
     */
    @SuppressWarnings("cast")
    public RealmInterstitialTrigger realmGet$mTrigger() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mTriggerIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RealmInterstitialTrigger.class, proxyState.getRow$realm().getLink(columnInfo.mTriggerIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction a trigger listed in the excluded fields is left alone, which lets
     * createOrUpdateUsingJsonObject fill it from JSON without first storing the model
     * constructor's value. An unmanaged trigger is copied into this Realm with copyToRealm so the
     * link can point at a real row.
     */
    public void realmSet$mTrigger(RealmInterstitialTrigger value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("mTrigger")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.mTriggerIndex);
                } else {
                    // checkValidObject vets the target before its row index is stored as the link
                    // value.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.mTriggerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        // After construction only the target's row index is stored, so the value passed in has to
        // be a managed object with a row of its own.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mTriggerIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.mTriggerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link check and lookup as realmGet$mTrigger, resolving to a managed
     * RealmInterstitialLink.
     */
    @SuppressWarnings("cast")
    public RealmInterstitialLink realmGet$mLink() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mLinkIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RealmInterstitialLink.class, proxyState.getRow$realm().getLink(columnInfo.mLinkIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$mTrigger for the mLink column, with "mLink" as the excluded-field key.
     */
    public void realmSet$mLink(RealmInterstitialLink value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("mLink")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.mLinkIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.mLinkIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mLinkIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.mLinkIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The boolean columns are required in the schema, so there is no null branch here or in the
     * setter.
     */
    public boolean realmGet$mIsInterstitial() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mIsInterstitialIndex);
    }

    /**
     * A primitive cannot be null, so both phases write the value directly; during construction it
     * is written only when defaults are accepted.
     */
    public void realmSet$mIsInterstitial(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mIsInterstitialIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsInterstitialIndex, value);
    }

    /**
     * Required boolean column read without a null check, like realmGet$mIsInterstitial.
     */
    public boolean realmGet$mTriggerTarget() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mTriggerTargetIndex);
    }

    /**
     * Same rule as realmSet$mIsInterstitial, for the trigger-target column.
     */
    public void realmSet$mTriggerTarget(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mTriggerTargetIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mTriggerTargetIndex, value);
    }

    /**
     * Declares the expected table: 10 persisted properties and 0 computed ones. The
     * addPersistedProperty flags read primary key, indexed, required; mId is a nullable indexed
     * primary key, the dates and strings are optional, the two booleans are required, and the two
     * link properties name their target classes.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmInterstitial", 10, 0);
        builder.addPersistedProperty("mId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("mStartDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("mEndDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("mPosition", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mRegion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("mTrigger", RealmFieldType.OBJECT, "RealmInterstitialTrigger");
        builder.addPersistedLinkProperty("mLink", RealmFieldType.OBJECT, "RealmInterstitialLink");
        builder.addPersistedProperty("mIsInterstitial", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("mTriggerTarget", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load rather than a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column info is built from the schema passed in, not from expectedObjectSchemaInfo, so the
     * indices match the Realm file actually opened.
     */
    public static RealmInterstitialColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmInterstitialColumnInfo(schemaInfo);
    }

    /**
     * Matches the table name used in the schema and column lookups above.
     */
    public static String getSimpleClassName() {
        return "RealmInterstitial";
    }

    /**
     * Same internal name, exposed as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmInterstitial";
    }

    /**
     * With update set, first looks for a row whose mId matches the JSON, a JSON null matching a
     * null key, and wraps it in a proxy; otherwise a new row is created keyed by mId. Each field
     * present in the JSON is then written and absent fields are left as they are. Example:
     * {"mId":"a","mStartDate":0} with update true and row "a" present sets only mStartDate to new
     * Date(0) and keeps the other columns.
     */
    @SuppressWarnings("cast")
    public static RealmInterstitial createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are listed here so the new row's construction skips
        // their default values; capacity 2 fits the two link fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        RealmInterstitial obj = null;
        if (update) {
            final Table table = realm.getTable(RealmInterstitial.class);
            // The key column index comes from the Realm's own column info, since the lookup has to
            // match the opened file.
            final long pkColumnIndex = ((RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class)).mIdIndex;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("mId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("mId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set only while the proxy constructor runs, and the finally clears
                // it so an exception cannot leave a stale row in the thread-local.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmInterstitial.class), false, Collections.<String> emptyList());
                    obj = new fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A JSON object with no mId key is
        // rejected, while an explicit null creates a row with a null key.
        if (obj == null) {
            if (json.has("mTrigger")) {
                excludeFields.add("mTrigger");
            }
            if (json.has("mLink")) {
                excludeFields.add("mLink");
            }
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (io.realm.fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy) realm.createObjectInternal(RealmInterstitial.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy) realm.createObjectInternal(RealmInterstitial.class, json.getString("mId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
            }
        }
        // From here on every write goes through the proxy setters, so excluded links and the
        // default-value rules apply to the new row.
        final fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) obj;
        if (json.has("mStartDate")) {
            if (json.isNull("mStartDate")) {
                objProxy.realmSet$mStartDate(null);
            } else {
                // A string timestamp is parsed by JsonUtils.stringToDate; anything else is read as
                // milliseconds since the epoch, so 86400000 gives the day after 1970-01-01.
                Object timestamp = json.get("mStartDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$mStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$mStartDate(new Date(json.getLong("mStartDate")));
                }
            }
        }
        // Same string-or-number handling as mStartDate.
        if (json.has("mEndDate")) {
            if (json.isNull("mEndDate")) {
                objProxy.realmSet$mEndDate(null);
            } else {
                Object timestamp = json.get("mEndDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$mEndDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$mEndDate(new Date(json.getLong("mEndDate")));
                }
            }
        }
        // Null in the JSON clears the column; any other value is read with getString.
        if (json.has("mPosition")) {
            if (json.isNull("mPosition")) {
                objProxy.realmSet$mPosition(null);
            } else {
                objProxy.realmSet$mPosition((String) json.getString("mPosition"));
            }
        }
        if (json.has("mImage")) {
            if (json.isNull("mImage")) {
                objProxy.realmSet$mImage(null);
            } else {
                objProxy.realmSet$mImage((String) json.getString("mImage"));
            }
        }
        if (json.has("mRegion")) {
            if (json.isNull("mRegion")) {
                objProxy.realmSet$mRegion(null);
            } else {
                objProxy.realmSet$mRegion((String) json.getString("mRegion"));
            }
        }
        // Nested objects are created or updated by the linked class's own proxy with the same
        // update flag, and the managed result it returns is then linked here.
        if (json.has("mTrigger")) {
            if (json.isNull("mTrigger")) {
                objProxy.realmSet$mTrigger(null);
            } else {
                RealmInterstitialTrigger mTriggerObj = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mTrigger"), update);
                objProxy.realmSet$mTrigger(mTriggerObj);
            }
        }
        // Same handling as mTrigger, delegated to the RealmInterstitialLink proxy.
        if (json.has("mLink")) {
            if (json.isNull("mLink")) {
                objProxy.realmSet$mLink(null);
            } else {
                RealmInterstitialLink mLinkObj = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mLink"), update);
                objProxy.realmSet$mLink(mLinkObj);
            }
        }
        // Booleans are required columns, so a JSON null is rejected; a missing key leaves the
        // current value.
        if (json.has("mIsInterstitial")) {
            if (json.isNull("mIsInterstitial")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsInterstitial' to null.");
            } else {
                objProxy.realmSet$mIsInterstitial((boolean) json.getBoolean("mIsInterstitial"));
            }
        }
        // Same required-boolean rule as mIsInterstitial.
        if (json.has("mTriggerTarget")) {
            if (json.isNull("mTriggerTarget")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTriggerTarget' to null.");
            } else {
                objProxy.realmSet$mTriggerTarget((boolean) json.getBoolean("mTriggerTarget"));
            }
        }
        return obj;
    }

    /**
     * Builds a plain unmanaged RealmInterstitial from the stream and only at the end copies it in
     * with copyToRealm. Unlike the JSONObject path it never looks up an existing row, and it needs
     * an mId name to be present even though the value may be null.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RealmInterstitial createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy: the realmSet$ calls below reach the model's own
        // accessors, so this proxy's primary-key rule in realmSet$mId does not apply while
        // parsing.
        final RealmInterstitial obj = new RealmInterstitial();
        final fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface objProxy = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mId((String) reader.nextString());
                } else {
                    // A null token still has to be consumed with skipValue, or the reader would
                    // stay on this value and the next nextName would fail.
                    reader.skipValue();
                    objProxy.realmSet$mId(null);
                }
                // Set for both a string and a null key, since only the absence of the name is an
                // error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("mStartDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Negative numbers are dropped and leave the field unset, so -1 or -500 keep
                    // whatever the model constructor gave; 0 and above become a Date of that many
                    // milliseconds.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$mStartDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$mStartDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mEndDate")) {
                // Same three-way token check as mStartDate: null, number of milliseconds, or date
                // string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mEndDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$mEndDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$mEndDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mPosition")) {
                // A string is read as is; a null token is skipped and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mPosition((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mPosition(null);
                }
            } else if (name.equals("mImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mImage(null);
                }
            } else if (name.equals("mRegion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mRegion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mRegion(null);
                }
            } else if (name.equals("mTrigger")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mTrigger(null);
                } else {
                    // The nested call reads the whole linked object, leaving the stream at the
                    // next name of this object.
                    RealmInterstitialTrigger mTriggerObj = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$mTrigger(mTriggerObj);
                }
            } else if (name.equals("mLink")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mLink(null);
                } else {
                    // Same nested read as mTrigger, through the RealmInterstitialLink proxy.
                    RealmInterstitialLink mLinkObj = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$mLink(mLinkObj);
                }
            } else if (name.equals("mIsInterstitial")) {
                // The null is consumed before throwing, but the exception still ends the whole
                // parse.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsInterstitial' to null.");
                } else {
                    objProxy.realmSet$mIsInterstitial((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mTriggerTarget")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTriggerTarget' to null.");
                } else {
                    objProxy.realmSet$mTriggerTarget((boolean) reader.nextBoolean());
                }
            } else {
                // Names this class does not know are skipped whole, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the whole object is read because mId may come at any position among the
        // names.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
        }
        // The row is created only now, after every field has been parsed, so a parse error leaves
        // no half-filled row behind.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when a Realm at the same path already manages it, and throws when
     * its Realm runs on another thread. Otherwise a result cached earlier in the same operation is
     * reused; with update set, an existing row with the same mId is wrapped and overwritten by
     * update, and in the remaining cases copy makes a new row.
     */
    public static RealmInterstitial copyOrUpdate(Realm realm, RealmInterstitial object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for a whole operation, so an
        // object reached twice through links is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmInterstitial) cachedRealmObject;
        }

        RealmInterstitial realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmInterstitial.class);
            long pkColumnIndex = ((RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class)).mIdIndex;
            long rowIndex = Table.NO_MATCH;
            // The key is read through the interface, so both plain objects and proxies from
            // another Realm work here.
            String value = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mId();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No matching row means there is nothing to update, so the call falls back to copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmInterstitial.class), false, Collections.<String> emptyList());
                    realmObject = new fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy();
                    // Cached before update runs so a link cycle back to this object resolves to
                    // the wrapped row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy receives the caller's update flag, not canUpdate, so linked objects can still be
        // updated when this one is newly created.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's mId without accepting default values, then copies
     * every other field across through the proxy setters.
     */
    public static RealmInterstitial copy(Realm realm, RealmInterstitial newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmInterstitial) cachedRealmObject;
        }

        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface realmObjectSource = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) newObject;

        RealmInterstitial realmObject = realm.createObjectInternal(RealmInterstitial.class, realmObjectSource.realmGet$mId(), false, Collections.<String>emptyList());
        // Registered before the links are followed so a trigger or link that points back here
        // finds the new row in the cache.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface realmObjectCopy = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$mStartDate(realmObjectSource.realmGet$mStartDate());
        realmObjectCopy.realmSet$mEndDate(realmObjectSource.realmGet$mEndDate());
        realmObjectCopy.realmSet$mPosition(realmObjectSource.realmGet$mPosition());
        realmObjectCopy.realmSet$mImage(realmObjectSource.realmGet$mImage());
        realmObjectCopy.realmSet$mRegion(realmObjectSource.realmGet$mRegion());

        RealmInterstitialTrigger mTriggerObj = realmObjectSource.realmGet$mTrigger();
        if (mTriggerObj == null) {
            realmObjectCopy.realmSet$mTrigger(null);
        } else {
            // A trigger already handled in this operation is linked directly; otherwise the
            // trigger's proxy copies or updates it under the same flag.
            RealmInterstitialTrigger cachemTrigger = (RealmInterstitialTrigger) cache.get(mTriggerObj);
            if (cachemTrigger != null) {
                realmObjectCopy.realmSet$mTrigger(cachemTrigger);
            } else {
                realmObjectCopy.realmSet$mTrigger(fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.copyOrUpdate(realm, mTriggerObj, update, cache));
            }
        }

        RealmInterstitialLink mLinkObj = realmObjectSource.realmGet$mLink();
        if (mLinkObj == null) {
            realmObjectCopy.realmSet$mLink(null);
        } else {
            // Same cache-then-copyOrUpdate path as the trigger, for the link object.
            RealmInterstitialLink cachemLink = (RealmInterstitialLink) cache.get(mLinkObj);
            if (cachemLink != null) {
                realmObjectCopy.realmSet$mLink(cachemLink);
            } else {
                realmObjectCopy.realmSet$mLink(fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.copyOrUpdate(realm, mLinkObj, update, cache));
            }
        }

        // The two booleans are copied last; they need no null handling.
        realmObjectCopy.realmSet$mIsInterstitial(realmObjectSource.realmGet$mIsInterstitial());
        realmObjectCopy.realmSet$mTriggerTarget(realmObjectSource.realmGet$mTriggerTarget());
        return realmObject;
    }

    /**
     * Writes the object through native table calls and returns its row index; an object already
     * managed by this Realm returns its own index. When mId already exists,
     * throwDuplicatePrimaryKeyException is called instead of writing to that row.
     */
    public static long insert(Realm realm, RealmInterstitial object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmInterstitial.class);
        long tableNativePtr = table.getNativePtr();
        RealmInterstitialColumnInfo columnInfo = (RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class);
        long pkColumnIndex = columnInfo.mIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mId();
        // A null key is matched against null cells, a string key by value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written so a linked object that refers back here reuses
        // this row index.
        cache.put(object, rowIndex);
        // On this new row null values are skipped and the column keeps the value it was created
        // with; non-null dates are written as their getTime() milliseconds.
        Date realmGet$mStartDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mStartDate();
        if (realmGet$mStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, realmGet$mStartDate.getTime(), false);
        }
        Date realmGet$mEndDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mEndDate();
        if (realmGet$mEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, realmGet$mEndDate.getTime(), false);
        }
        String realmGet$mPosition = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mPosition();
        if (realmGet$mPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPositionIndex, rowIndex, realmGet$mPosition, false);
        }
        String realmGet$mImage = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mImage();
        if (realmGet$mImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mImageIndex, rowIndex, realmGet$mImage, false);
        }
        String realmGet$mRegion = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mRegion();
        if (realmGet$mRegion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRegionIndex, rowIndex, realmGet$mRegion, false);
        }

        RealmInterstitialTrigger mTriggerObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mTrigger();
        if (mTriggerObj != null) {
            // A linked trigger already written in this operation reuses its row index; otherwise
            // it is inserted now and the index it returns is used for the link.
            Long cachemTrigger = cache.get(mTriggerObj);
            if (cachemTrigger == null) {
                cachemTrigger = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.insert(realm, mTriggerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mTriggerIndex, rowIndex, cachemTrigger, false);
        }

        // Same cache-or-insert path as the trigger, for the link object.
        RealmInterstitialLink mLinkObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mLink();
        if (mLinkObj != null) {
            Long cachemLink = cache.get(mLinkObj);
            if (cachemLink == null) {
                cachemLink = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.insert(realm, mLinkObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mLinkIndex, rowIndex, cachemLink, false);
        }
        // Booleans are written without a condition, since a primitive holds a value in every case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsInterstitialIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mIsInterstitial(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mTriggerTargetIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mTriggerTarget(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert that looks up the table and column info once for the whole iterator.
     * Objects already in the cache are skipped, and objects managed by this Realm are only
     * recorded with their current row index. Each remaining object goes through the single-object
     * steps, including the duplicate-key check on mId.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmInterstitial.class);
        long tableNativePtr = table.getNativePtr();
        RealmInterstitialColumnInfo columnInfo = (RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class);
        long pkColumnIndex = columnInfo.mIdIndex;
        RealmInterstitial object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only RealmInterstitial instances; any other
            // type throws ClassCastException.
            object = (RealmInterstitial) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links are followed, for the same cycle reason as in the single
                // insert.
                cache.put(object, rowIndex);
                Date realmGet$mStartDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mStartDate();
                if (realmGet$mStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, realmGet$mStartDate.getTime(), false);
                }
                Date realmGet$mEndDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mEndDate();
                if (realmGet$mEndDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, realmGet$mEndDate.getTime(), false);
                }
                String realmGet$mPosition = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mPosition();
                if (realmGet$mPosition != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPositionIndex, rowIndex, realmGet$mPosition, false);
                }
                String realmGet$mImage = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mImage();
                if (realmGet$mImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mImageIndex, rowIndex, realmGet$mImage, false);
                }
                String realmGet$mRegion = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mRegion();
                if (realmGet$mRegion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mRegionIndex, rowIndex, realmGet$mRegion, false);
                }

                RealmInterstitialTrigger mTriggerObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mTrigger();
                if (mTriggerObj != null) {
                    Long cachemTrigger = cache.get(mTriggerObj);
                    if (cachemTrigger == null) {
                        cachemTrigger = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.insert(realm, mTriggerObj, cache);
                    }
                    table.setLink(columnInfo.mTriggerIndex, rowIndex, cachemTrigger, false);
                }

                RealmInterstitialLink mLinkObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mLink();
                if (mLinkObj != null) {
                    Long cachemLink = cache.get(mLinkObj);
                    if (cachemLink == null) {
                        cachemLink = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.insert(realm, mLinkObj, cache);
                    }
                    table.setLink(columnInfo.mLinkIndex, rowIndex, cachemLink, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsInterstitialIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mIsInterstitial(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mTriggerTargetIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mTriggerTarget(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same mId is reused and overwritten instead of
     * rejected. That row may hold old values, so null fields are written as explicit nulls and
     * null links are cleared, leaving the row matching the object.
     */
    public static long insertOrUpdate(Realm realm, RealmInterstitial object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmInterstitial.class);
        long tableNativePtr = table.getNativePtr();
        RealmInterstitialColumnInfo columnInfo = (RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class);
        long pkColumnIndex = columnInfo.mIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // No duplicate check here: a found row is the one to update.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Date realmGet$mStartDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mStartDate();
        if (realmGet$mStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, realmGet$mStartDate.getTime(), false);
        } else {
            // The explicit null matters on a reused row, where skipping the write would keep the
            // previous date.
            Table.nativeSetNull(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, false);
        }
        Date realmGet$mEndDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mEndDate();
        if (realmGet$mEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, realmGet$mEndDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, false);
        }
        String realmGet$mPosition = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mPosition();
        if (realmGet$mPosition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPositionIndex, rowIndex, realmGet$mPosition, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mPositionIndex, rowIndex, false);
        }
        String realmGet$mImage = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mImage();
        if (realmGet$mImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mImageIndex, rowIndex, realmGet$mImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mImageIndex, rowIndex, false);
        }
        String realmGet$mRegion = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mRegion();
        if (realmGet$mRegion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mRegionIndex, rowIndex, realmGet$mRegion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mRegionIndex, rowIndex, false);
        }

        RealmInterstitialTrigger mTriggerObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mTrigger();
        if (mTriggerObj != null) {
            Long cachemTrigger = cache.get(mTriggerObj);
            if (cachemTrigger == null) {
                cachemTrigger = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.insertOrUpdate(realm, mTriggerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mTriggerIndex, rowIndex, cachemTrigger, false);
        } else {
            // Clears a previously stored trigger when the object now has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mTriggerIndex, rowIndex);
        }

        RealmInterstitialLink mLinkObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mLink();
        if (mLinkObj != null) {
            Long cachemLink = cache.get(mLinkObj);
            if (cachemLink == null) {
                cachemLink = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.insertOrUpdate(realm, mLinkObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mLinkIndex, rowIndex, cachemLink, false);
        } else {
            // Clears a previously stored link when the object now has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mLinkIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsInterstitialIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mIsInterstitial(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mTriggerTargetIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mTriggerTarget(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate; as in the bulk insert, cached objects are skipped and objects
     * managed by this Realm are only recorded by row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmInterstitial.class);
        long tableNativePtr = table.getNativePtr();
        RealmInterstitialColumnInfo columnInfo = (RealmInterstitialColumnInfo) realm.getSchema().getColumnInfo(RealmInterstitial.class);
        long pkColumnIndex = columnInfo.mIdIndex;
        RealmInterstitial object = null;
        while (objects.hasNext()) {
            object = (RealmInterstitial) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // A missing key creates a row, a found key reuses it; both then have every column
                // overwritten below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Date realmGet$mStartDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mStartDate();
                if (realmGet$mStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, realmGet$mStartDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mStartDateIndex, rowIndex, false);
                }
                Date realmGet$mEndDate = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mEndDate();
                if (realmGet$mEndDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, realmGet$mEndDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mEndDateIndex, rowIndex, false);
                }
                String realmGet$mPosition = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mPosition();
                if (realmGet$mPosition != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPositionIndex, rowIndex, realmGet$mPosition, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mPositionIndex, rowIndex, false);
                }
                String realmGet$mImage = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mImage();
                if (realmGet$mImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mImageIndex, rowIndex, realmGet$mImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mImageIndex, rowIndex, false);
                }
                String realmGet$mRegion = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mRegion();
                if (realmGet$mRegion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mRegionIndex, rowIndex, realmGet$mRegion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mRegionIndex, rowIndex, false);
                }

                RealmInterstitialTrigger mTriggerObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mTrigger();
                if (mTriggerObj != null) {
                    Long cachemTrigger = cache.get(mTriggerObj);
                    if (cachemTrigger == null) {
                        cachemTrigger = fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.insertOrUpdate(realm, mTriggerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mTriggerIndex, rowIndex, cachemTrigger, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mTriggerIndex, rowIndex);
                }

                RealmInterstitialLink mLinkObj = ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) object).realmGet$mLink();
                if (mLinkObj != null) {
                    Long cachemLink = cache.get(mLinkObj);
                    if (cachemLink == null) {
                        cachemLink = fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.insertOrUpdate(realm, mLinkObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mLinkIndex, rowIndex, cachemLink, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mLinkIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsInterstitialIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mIsInterstitial(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mTriggerTargetIndex, rowIndex, ((fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface)object).realmGet$mTriggerTarget(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth; anything deeper, and a null
     * source, becomes null. The cache keeps one copy per source along with the smallest depth it
     * was reached at. Example with maxDepth 1: the root is filled at depth 0, its trigger and link
     * at depth 1, and their own links would sit at depth 2 and come back null.
     */
    public static RealmInterstitial createDetachedCopy(RealmInterstitial realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmInterstitial unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmInterstitial();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a greater depth, the existing copy already holds at
            // least as much of the graph and is returned. Reached at a smaller depth, the same
            // copy is refilled below and its minDepth lowered, so links cut off before are
            // followed further: first seen at depth 2 with maxDepth 2, then at depth 1, its links
            // get copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmInterstitial) cachedObject.object;
            }
            unmanagedObject = (RealmInterstitial) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface unmanagedCopy = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) unmanagedObject;
        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface realmSource = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) realmObject;
        // mId is set on the plain object, where this proxy's primary-key rule does not apply.
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mStartDate(realmSource.realmGet$mStartDate());
        unmanagedCopy.realmSet$mEndDate(realmSource.realmGet$mEndDate());
        unmanagedCopy.realmSet$mPosition(realmSource.realmGet$mPosition());
        unmanagedCopy.realmSet$mImage(realmSource.realmGet$mImage());
        unmanagedCopy.realmSet$mRegion(realmSource.realmGet$mRegion());

        // Deep copy of mTrigger
        unmanagedCopy.realmSet$mTrigger(fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.createDetachedCopy(realmSource.realmGet$mTrigger(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mLink
        unmanagedCopy.realmSet$mLink(fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.createDetachedCopy(realmSource.realmGet$mLink(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$mIsInterstitial(realmSource.realmGet$mIsInterstitial());
        unmanagedCopy.realmSet$mTriggerTarget(realmSource.realmGet$mTriggerTarget());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with values from newObject and
     * returns realmObject. Links are resolved through the cache first, otherwise through
     * copyOrUpdate with update forced to true, so linked objects are also looked up for update.
     */
    static RealmInterstitial update(Realm realm, RealmInterstitial realmObject, RealmInterstitial newObject, Map<RealmModel, RealmObjectProxy> cache) {
        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface realmObjectTarget = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) realmObject;
        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface realmObjectSource = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$mStartDate(realmObjectSource.realmGet$mStartDate());
        realmObjectTarget.realmSet$mEndDate(realmObjectSource.realmGet$mEndDate());
        realmObjectTarget.realmSet$mPosition(realmObjectSource.realmGet$mPosition());
        realmObjectTarget.realmSet$mImage(realmObjectSource.realmGet$mImage());
        realmObjectTarget.realmSet$mRegion(realmObjectSource.realmGet$mRegion());

        RealmInterstitialTrigger mTriggerObj = realmObjectSource.realmGet$mTrigger();
        if (mTriggerObj == null) {
            realmObjectTarget.realmSet$mTrigger(null);
        } else {
            // A trigger already handled in this operation is reused instead of being copied again.
            RealmInterstitialTrigger cachemTrigger = (RealmInterstitialTrigger) cache.get(mTriggerObj);
            if (cachemTrigger != null) {
                realmObjectTarget.realmSet$mTrigger(cachemTrigger);
            } else {
                realmObjectTarget.realmSet$mTrigger(fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxy.copyOrUpdate(realm, mTriggerObj, true, cache));
            }
        }

        RealmInterstitialLink mLinkObj = realmObjectSource.realmGet$mLink();
        if (mLinkObj == null) {
            realmObjectTarget.realmSet$mLink(null);
        } else {
            RealmInterstitialLink cachemLink = (RealmInterstitialLink) cache.get(mLinkObj);
            if (cachemLink != null) {
                realmObjectTarget.realmSet$mLink(cachemLink);
            } else {
                realmObjectTarget.realmSet$mLink(fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxy.copyOrUpdate(realm, mLinkObj, true, cache));
            }
        }
        // The booleans are copied last and need no null handling.
        realmObjectTarget.realmSet$mIsInterstitial(realmObjectSource.realmGet$mIsInterstitial());
        realmObjectTarget.realmSet$mTriggerTarget(realmObjectSource.realmGet$mTriggerTarget());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed marker for an object that is no longer valid instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmInterstitial = proxy[");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId() != null ? realmGet$mId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStartDate:");
        stringBuilder.append(realmGet$mStartDate() != null ? realmGet$mStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mEndDate:");
        stringBuilder.append(realmGet$mEndDate() != null ? realmGet$mEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPosition:");
        stringBuilder.append(realmGet$mPosition() != null ? realmGet$mPosition() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mImage:");
        stringBuilder.append(realmGet$mImage() != null ? realmGet$mImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRegion:");
        stringBuilder.append(realmGet$mRegion() != null ? realmGet$mRegion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTrigger:");
        // Linked objects appear only by class name, which keeps the output flat and does not
        // follow link cycles.
        stringBuilder.append(realmGet$mTrigger() != null ? "RealmInterstitialTrigger" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLink:");
        stringBuilder.append(realmGet$mLink() != null ? "RealmInterstitialLink" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsInterstitial:");
        stringBuilder.append(realmGet$mIsInterstitial());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTriggerTarget:");
        stringBuilder.append(realmGet$mTriggerTarget());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the rest of the runtime the Realm and row behind this proxy, as used by the row-index
     * reads in insert and in the link setters.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the Realm path, table name and row index, the same three values equals
        // compares, so equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row index is folded to 32 bits by xoring its halves: index 5 stays 5, while
        // 4294967299 (2^32 + 3) becomes 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and point at the same row index of the
     * same-named table in a Realm at the same path; field values are not compared, so two rows
     * with identical contents are still different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain RealmInterstitial never equals a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy aRealmInterstitial = (fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmInterstitial.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmInterstitial.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRealmInterstitial.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
