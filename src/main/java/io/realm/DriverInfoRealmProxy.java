/*
 * Maps the DriverInfo model onto a Realm table of 22 columns, with the integer driverId as the
 * primary key. An instance of the proxy is a managed object. realm$injectObjectContext takes the
 * realm, the row and the column indices from the thread-local BaseRealm.objectContext. Each
 * realmGet$/realmSet$ pair then reads or writes that row through the cached column indices. The
 * static helpers fall into groups: createRealmObjectSchema and validateTable define and check the
 * table; copyOrUpdate, copy, update and the two insert families write model objects into rows; the
 * two JSON readers build rows from parsed input; and createDetachedCopy reads a managed row back
 * into a plain DriverInfo. Every writer finds or creates rows by driverId, and driverId cannot be
 * changed once the row exists.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.model.DriverInfo;

/**
 * Subclasses the model so that field access goes through the overridden accessors to the bound
 * row. The interface supplies the realmGet$/realmSet$ names that the static helpers cast to. Those
 * helpers cast plain DriverInfo objects to the same interface, so the same calls read both
 * unmanaged objects and managed proxies.
 */
public class DriverInfoRealmProxy extends DriverInfo
    implements RealmObjectProxy, DriverInfoRealmProxyInterface {

    /**
     * Holds one table column index per model field. The indices are resolved by name once, so the
     * accessors can address cells by position without looking up names. Proxies keep a reference
     * to an instance in columnInfo, which is why copyColumnInfoFrom overwrites the indices in
     * place instead of building a new object.
     */
    public static final class DriverInfoColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these longs is a column position in the table and has no link to declaration
         * order. The constructor or copyColumnInfoFrom fills them, and every accessor and native
         * setter reads them. A stale value makes reads and writes land in the wrong column.
         */
        public long driverIdIndex;
        public long ratingIndex;
        public long totalRatingIndex;
        public long numRatingIndex;
        public long companyNameIndex;
        public long companyNoIndex;
        public long companyIdIndex;
        public long cityIdIndex;
        public long taxiBrandIdIndex;
        public long taxiBrandNameIndex;
        public long fullNameIndex;
        public long mobileIndex;
        public long avatarUrlIndex;
        public long driverNumberIndex;
        public long isAutoAcceptedIndex;
        public long autoAcceptedStatusIndex;
        public long facebookIdIndex;
        public long facebookNameIndex;
        public long birthdayIndex;
        public long transportTypeIndex;
        public long bookingCarTypeIndex;
        public long vehicleStatusIndex;

        /**
         * Resolves every column by class name and field name through getValidColumnIndex, passing
         * the path and the table along. It records each name/index pair in a map and publishes
         * that map with setIndicesMap. The HashMap is sized for exactly the 22 entries added here.
         * This list of names is the same as FIELD_NAMES and the fields in createRealmObjectSchema.
         */
        public DriverInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(22);
            this.driverIdIndex = getValidColumnIndex(path, table, "DriverInfo", "driverId");
            indicesMap.put("driverId", this.driverIdIndex);
            this.ratingIndex = getValidColumnIndex(path, table, "DriverInfo", "rating");
            indicesMap.put("rating", this.ratingIndex);
            this.totalRatingIndex = getValidColumnIndex(path, table, "DriverInfo", "totalRating");
            indicesMap.put("totalRating", this.totalRatingIndex);
            this.numRatingIndex = getValidColumnIndex(path, table, "DriverInfo", "numRating");
            indicesMap.put("numRating", this.numRatingIndex);
            this.companyNameIndex = getValidColumnIndex(path, table, "DriverInfo", "companyName");
            indicesMap.put("companyName", this.companyNameIndex);
            this.companyNoIndex = getValidColumnIndex(path, table, "DriverInfo", "companyNo");
            indicesMap.put("companyNo", this.companyNoIndex);
            this.companyIdIndex = getValidColumnIndex(path, table, "DriverInfo", "companyId");
            indicesMap.put("companyId", this.companyIdIndex);
            this.cityIdIndex = getValidColumnIndex(path, table, "DriverInfo", "cityId");
            indicesMap.put("cityId", this.cityIdIndex);
            this.taxiBrandIdIndex = getValidColumnIndex(path, table, "DriverInfo", "taxiBrandId");
            indicesMap.put("taxiBrandId", this.taxiBrandIdIndex);
            this.taxiBrandNameIndex = getValidColumnIndex(path, table, "DriverInfo", "taxiBrandName");
            indicesMap.put("taxiBrandName", this.taxiBrandNameIndex);
            this.fullNameIndex = getValidColumnIndex(path, table, "DriverInfo", "fullName");
            indicesMap.put("fullName", this.fullNameIndex);
            this.mobileIndex = getValidColumnIndex(path, table, "DriverInfo", "mobile");
            indicesMap.put("mobile", this.mobileIndex);
            this.avatarUrlIndex = getValidColumnIndex(path, table, "DriverInfo", "avatarUrl");
            indicesMap.put("avatarUrl", this.avatarUrlIndex);
            this.driverNumberIndex = getValidColumnIndex(path, table, "DriverInfo", "driverNumber");
            indicesMap.put("driverNumber", this.driverNumberIndex);
            this.isAutoAcceptedIndex = getValidColumnIndex(path, table, "DriverInfo", "isAutoAccepted");
            indicesMap.put("isAutoAccepted", this.isAutoAcceptedIndex);
            this.autoAcceptedStatusIndex = getValidColumnIndex(path, table, "DriverInfo", "autoAcceptedStatus");
            indicesMap.put("autoAcceptedStatus", this.autoAcceptedStatusIndex);
            this.facebookIdIndex = getValidColumnIndex(path, table, "DriverInfo", "facebookId");
            indicesMap.put("facebookId", this.facebookIdIndex);
            this.facebookNameIndex = getValidColumnIndex(path, table, "DriverInfo", "facebookName");
            indicesMap.put("facebookName", this.facebookNameIndex);
            this.birthdayIndex = getValidColumnIndex(path, table, "DriverInfo", "birthday");
            indicesMap.put("birthday", this.birthdayIndex);
            this.transportTypeIndex = getValidColumnIndex(path, table, "DriverInfo", "transportType");
            indicesMap.put("transportType", this.transportTypeIndex);
            this.bookingCarTypeIndex = getValidColumnIndex(path, table, "DriverInfo", "bookingCarType");
            indicesMap.put("bookingCarType", this.bookingCarTypeIndex);
            this.vehicleStatusIndex = getValidColumnIndex(path, table, "DriverInfo", "vehicleStatus");
            indicesMap.put("vehicleStatus", this.vehicleStatusIndex);

            // The map is handed over only after all 22 entries are in it, so the base class never
            // holds a partly filled map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites all 22 indices and the name map with those of another instance. The cast
         * throws ClassCastException if other is any other ColumnInfo subtype. Afterwards both
         * instances report the same name/index pairs, because the map comes from
         * otherInfo.getIndicesMap().
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final DriverInfoColumnInfo otherInfo = (DriverInfoColumnInfo) other;
            this.driverIdIndex = otherInfo.driverIdIndex;
            this.ratingIndex = otherInfo.ratingIndex;
            this.totalRatingIndex = otherInfo.totalRatingIndex;
            this.numRatingIndex = otherInfo.numRatingIndex;
            this.companyNameIndex = otherInfo.companyNameIndex;
            this.companyNoIndex = otherInfo.companyNoIndex;
            this.companyIdIndex = otherInfo.companyIdIndex;
            this.cityIdIndex = otherInfo.cityIdIndex;
            this.taxiBrandIdIndex = otherInfo.taxiBrandIdIndex;
            this.taxiBrandNameIndex = otherInfo.taxiBrandNameIndex;
            this.fullNameIndex = otherInfo.fullNameIndex;
            this.mobileIndex = otherInfo.mobileIndex;
            this.avatarUrlIndex = otherInfo.avatarUrlIndex;
            this.driverNumberIndex = otherInfo.driverNumberIndex;
            this.isAutoAcceptedIndex = otherInfo.isAutoAcceptedIndex;
            this.autoAcceptedStatusIndex = otherInfo.autoAcceptedStatusIndex;
            this.facebookIdIndex = otherInfo.facebookIdIndex;
            this.facebookNameIndex = otherInfo.facebookNameIndex;
            this.birthdayIndex = otherInfo.birthdayIndex;
            this.transportTypeIndex = otherInfo.transportTypeIndex;
            this.bookingCarTypeIndex = otherInfo.bookingCarTypeIndex;
            this.vehicleStatusIndex = otherInfo.vehicleStatusIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base class clone to this type, so callers get the 22 index fields back
         * without casting.
         */
        @Override
        public final DriverInfoColumnInfo clone() {
            return (DriverInfoColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for the bound row. Only realm$injectObjectContext assigns this field, and
     * every accessor reads it, so it is null on a proxy that never received a context.
     */
    public DriverInfoColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the construction flag, the default-value flag and the excluded
     * field list for this proxy. It stays null until realm$injectObjectContext runs, and that
     * method uses the null as its "not yet injected" marker.
     */
    public ProxyState<DriverInfo> proxyState;

    /**
     * Field names in the same order as the column index fields and the schema definition. The
     * static block wraps the list with Collections.unmodifiableList, so any add or remove through
     * getFieldNames throws UnsupportedOperationException.
     */
    public static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("driverId");
        fieldNames.add("rating");
        fieldNames.add("totalRating");
        fieldNames.add("numRating");
        fieldNames.add("companyName");
        fieldNames.add("companyNo");
        fieldNames.add("companyId");
        fieldNames.add("cityId");
        fieldNames.add("taxiBrandId");
        fieldNames.add("taxiBrandName");
        fieldNames.add("fullName");
        fieldNames.add("mobile");
        fieldNames.add("avatarUrl");
        fieldNames.add("driverNumber");
        fieldNames.add("isAutoAccepted");
        fieldNames.add("autoAcceptedStatus");
        fieldNames.add("facebookId");
        fieldNames.add("facebookName");
        fieldNames.add("birthday");
        fieldNames.add("transportType");
        fieldNames.add("bookingCarType");
        fieldNames.add("vehicleStatus");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * This body dereferences proxyState, so realm$injectObjectContext must already have run during
     * the superclass constructor. The field has no initializer, so a value assigned before super()
     * returns is not reset afterwards.
     */
    public DriverInfoRealmProxy() {
        // Ends the construction phase. Before this call the setters either ignore their values or
        // write them as defaults. After it, the setters write straight to the row and
        // realmSet$driverId throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local context that callers such as copyOrUpdate fill with
     * objectContext.set just before they call new DriverInfoRealmProxy(). The context has to be
     * set on the same thread, and before construction, because the constructor body needs
     * proxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns at once on any later call, so the realm and row read the first time are never
        // replaced and the proxy stays bound to its original row.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is per thread. The callers in this class wrap the set call and
        // the construction in try/finally and always call clear, so a leftover context cannot be
        // picked up by a later, unrelated construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this class's column info, as copyOrUpdate and
        // createOrUpdateUsingJsonObject arrange by passing
        // realm.schema.getColumnInfo(DriverInfo.class).
        this.columnInfo = (DriverInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DriverInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called while the object is under construction
        // write their values or drop them. The excluded field list is stored with it and passes
        // through unchanged.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Checks the realm before touching the row. A null cell is returned as null instead of being
     * read through getLong. The stored long is narrowed to int, so only the low 32 bits survive.
     * For example, a stored 4294967297 (2^32 + 1) comes back as 1.
     */
    @Override
    public Integer realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.driverIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    /**
     * The primary key is set only when the row is created, through createObjectInternal or
     * addEmptyRowWithPrimaryKey in the helpers below. During construction any value is dropped,
     * whatever acceptDefaultValue says. After construction every call throws, even one that passes
     * the current value, which is why update never copies this field.
     */
    @Override
    public void realmSet$driverId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // checkIfValid runs before the exception is thrown, so whatever it reports about the realm
        // takes precedence over the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'driverId' cannot be changed after object was created.");
    }

    /**
     * Uses the same null guard as the integer getters. getDouble already yields a double, so the
     * cast changes nothing and no precision is lost.
     */
    @Override
    public Double realmGet$rating() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ratingIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ratingIndex);
    }

    /**
     * Two phases. While the object is under construction, the value is a default that is written
     * only if the context allowed defaults. Once construction has finished, the value is a normal
     * write to the bound row.
     */
    @Override
    public void realmSet$rating(Double value) {
        if (proxyState.isUnderConstruction()) {
            // If the context was set without acceptDefaultValue, a value assigned during
            // construction is discarded and the cell keeps whatever row creation gave it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table with an explicit row index and
            // a trailing true, a flag the normal path below does not pass.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ratingIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.ratingIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction the realm must be valid before any write. A null goes to setNull,
        // because handing a null Double to setDouble would throw NullPointerException when it is
        // unboxed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ratingIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.ratingIndex, value);
        }
    }

    /**
     * Reads the column as a long and narrows it to int. Any value written through the setter below
     * fits in an int, so it round-trips exactly.
     */
    @Override
    public Integer realmGet$totalRating() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalRatingIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalRatingIndex);
    }

    /**
     * The Integer is unboxed and widened to long for setLong; for example, 42 is stored as 42L.
     * null takes the setNull branch in both phases, so the column must be nullable, and
     * validateTable requires that.
     */
    @Override
    public void realmSet$totalRating(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalRatingIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.totalRatingIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalRatingIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.totalRatingIndex, value);
        }
    }

    /**
     * A separate integer column from totalRating and rating. No code in this class derives any one
     * of the three from the others.
     */
    @Override
    public Integer realmGet$numRating() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numRatingIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.numRatingIndex);
    }

    /**
     * Same two-phase write as totalRating. A null clears the cell instead of storing zero, so
     * readers can tell "no count" apart from a count of 0.
     */
    @Override
    public void realmSet$numRating(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numRatingIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.numRatingIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numRatingIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.numRatingIndex, value);
        }
    }

    /**
     * String getters skip the isNull test and return whatever getString yields for the cell.
     */
    @Override
    public String realmGet$companyName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.companyNameIndex);
    }

    /**
     * Strings follow the same two-phase pattern, with setString in place of the numeric setters. A
     * null goes through setNull, so the column must accept nulls; validateTable checks this for
     * every string field.
     */
    @Override
    public void realmSet$companyName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.companyNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companyNameIndex, value);
        }
    }

    /**
     * Read exactly like companyName, from its own column index; the value is passed through as
     * stored text.
     */
    @Override
    public String realmGet$companyNo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.companyNoIndex);
    }

    @Override
    public void realmSet$companyNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.companyNoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companyNoIndex, value);
        }
    }

    /**
     * Integer column with the same null guard and int narrowing as driverId. Unlike driverId, it
     * can be rewritten at any time after creation.
     */
    @Override
    public Integer realmGet$companyId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.companyIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.companyIdIndex);
    }

    /**
     * Writes follow the totalRating pattern. Nothing here checks that the id refers to any
     * existing row.
     */
    @Override
    public void realmSet$companyId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.companyIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.companyIdIndex, value);
        }
    }

    /**
     * Same int read as companyId, from cityIdIndex.
     */
    @Override
    public Integer realmGet$cityId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cityIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cityIdIndex);
    }

    /**
     * Integer write with the usual construction branch. A null is stored as a null cell, not as 0.
     */
    @Override
    public void realmSet$cityId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cityIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cityIdIndex, value);
        }
    }

    /**
     * Another integer id, read with the int narrowing.
     */
    @Override
    public Integer realmGet$taxiBrandId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.taxiBrandIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.taxiBrandIdIndex);
    }

    /**
     * Plain integer write. No cross-field rule ties this value to taxiBrandName.
     */
    @Override
    public void realmSet$taxiBrandId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taxiBrandIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.taxiBrandIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taxiBrandIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.taxiBrandIdIndex, value);
        }
    }

    /**
     * String read from taxiBrandNameIndex, with no null test of its own.
     */
    @Override
    public String realmGet$taxiBrandName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.taxiBrandNameIndex);
    }

    @Override
    public void realmSet$taxiBrandName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taxiBrandNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.taxiBrandNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taxiBrandNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.taxiBrandNameIndex, value);
        }
    }

    /**
     * Reads fullName text unchanged. Nothing is trimmed or normalized on the way out.
     */
    @Override
    public String realmGet$fullName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fullNameIndex);
    }

    /**
     * Writes the text as given; the empty string and null remain distinct values.
     */
    @Override
    public void realmSet$fullName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fullNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullNameIndex, value);
        }
    }

    /**
     * The mobile value is plain text. No format is checked on read or on write.
     */
    @Override
    public String realmGet$mobile() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mobileIndex);
    }

    @Override
    public void realmSet$mobile(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mobileIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mobileIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mobileIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mobileIndex, value);
        }
    }

    /**
     * avatarUrl is returned as stored. The proxy does not parse or resolve it.
     */
    @Override
    public String realmGet$avatarUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.avatarUrlIndex);
    }

    @Override
    public void realmSet$avatarUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avatarUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.avatarUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avatarUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.avatarUrlIndex, value);
        }
    }

    /**
     * Integer column. Its name says nothing about uniqueness: only driverId is the primary key, so
     * two rows may share a driverNumber.
     */
    @Override
    public Integer realmGet$driverNumber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.driverNumberIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverNumberIndex);
    }

    @Override
    public void realmSet$driverNumber(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.driverNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverNumberIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.driverNumberIndex, value);
        }
    }

    /**
     * Stored as a string column, not a boolean. The proxy passes the text through and interprets
     * nothing.
     */
    @Override
    public String realmGet$isAutoAccepted() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.isAutoAcceptedIndex);
    }

    /**
     * Any string, or null, is accepted. No mapping to true or false happens here.
     */
    @Override
    public void realmSet$isAutoAccepted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isAutoAcceptedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.isAutoAcceptedIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isAutoAcceptedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isAutoAcceptedIndex, value);
        }
    }

    /**
     * A second free-text status column, read like isAutoAccepted.
     */
    @Override
    public String realmGet$autoAcceptedStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.autoAcceptedStatusIndex);
    }

    @Override
    public void realmSet$autoAcceptedStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.autoAcceptedStatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.autoAcceptedStatusIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.autoAcceptedStatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.autoAcceptedStatusIndex, value);
        }
    }

    /**
     * The only Long field. getLong's value is returned without narrowing, so the full 64-bit range
     * survives here, unlike the int getters.
     */
    @Override
    public Long realmGet$facebookId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.facebookIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.facebookIdIndex);
    }

    /**
     * The Long unboxes directly into setLong with no widening step. A null clears the cell.
     */
    @Override
    public void realmSet$facebookId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.facebookIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.facebookIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.facebookIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.facebookIdIndex, value);
        }
    }

    /**
     * String read, independent of facebookId. Either one can be null while the other is set.
     */
    @Override
    public String realmGet$facebookName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.facebookNameIndex);
    }

    @Override
    public void realmSet$facebookName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.facebookNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.facebookNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.facebookNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.facebookNameIndex, value);
        }
    }

    /**
     * Kept as free text. No date parsing or format check happens on read or on write.
     */
    @Override
    public String realmGet$birthday() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.birthdayIndex);
    }

    @Override
    public void realmSet$birthday(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.birthdayIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.birthdayIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.birthdayIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.birthdayIndex, value);
        }
    }

    /**
     * String column read unchanged.
     */
    @Override
    public String realmGet$transportType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.transportTypeIndex);
    }

    /**
     * Stores any string, including values no other code here recognizes.
     */
    @Override
    public void realmSet$transportType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transportTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.transportTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transportTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.transportTypeIndex, value);
        }
    }

    /**
     * String read from bookingCarTypeIndex.
     */
    @Override
    public String realmGet$bookingCarType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bookingCarTypeIndex);
    }

    @Override
    public void realmSet$bookingCarType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookingCarTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bookingCarTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookingCarTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookingCarTypeIndex, value);
        }
    }

    /**
     * Last of the 22 columns, read like the other strings.
     */
    @Override
    public String realmGet$vehicleStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vehicleStatusIndex);
    }

    /**
     * Same two-phase string write. This is the final entry in the order that update, copy and the
     * insert methods follow.
     */
    @Override
    public void realmSet$vehicleStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleStatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.vehicleStatusIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleStatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vehicleStatusIndex, value);
        }
    }

    /**
     * Defines the table in the given schema only if no "DriverInfo" class exists there. In that
     * case it adds the 22 fields in FIELD_NAMES order with their column types. Integer and Long
     * fields both map to RealmFieldType.INTEGER.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("DriverInfo")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("DriverInfo");
            // driverId is the only field added with its first two boolean flags set. validateTable
            // later requires driverId to be the primary key and to carry a search index. Every
            // field, driverId included, has the last flag false, and validateTable requires every
            // column to be nullable.
            realmObjectSchema.add("driverId", RealmFieldType.INTEGER, true, true, false);
            realmObjectSchema.add("rating", RealmFieldType.DOUBLE, false, false, false);
            realmObjectSchema.add("totalRating", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("numRating", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("companyName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("companyNo", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("companyId", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("cityId", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("taxiBrandId", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("taxiBrandName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("fullName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mobile", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("avatarUrl", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("driverNumber", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("isAutoAccepted", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("autoAcceptedStatus", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("facebookId", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("facebookName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("birthday", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("transportType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("bookingCarType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("vehicleStatus", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        // An existing class is returned as it is. Its fields are not compared with the list above,
        // so any mismatch is left for validateTable to report.
        return realmSchema.get("DriverInfo");
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static DriverInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether the driverId key appeared at all. A JSON null counts as present.
        boolean jsonHasPrimaryKey = false;
        // obj is a plain DriverInfo, not a proxy, so the setters below fill Java fields only; the
        // realm is written just once, by copyToRealm at the end.
        final DriverInfo obj = new DriverInfo();
        // beginObject requires the reader to sit on an object; a leading array or scalar makes it
        // throw IllegalStateException.
        reader.beginObject();
        // Keys are handled in input order. A key repeated in the input goes through its branch
        // twice, and the last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The flag is set after either branch, so {"driverId":null} passes the final check,
            // while an object without the key fails it.
            if (name.equals("driverId")) {
                // peek comes first because nextInt throws IllegalStateException on a null token. A
                // null is consumed with skipValue and passed to the setter as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$driverId(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$driverId((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("rating")) {
                // nextDouble also accepts integer literals, so "rating": 4 is stored as 4.0.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$rating(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$rating((double) reader.nextDouble());
                }
            } else if (name.equals("totalRating")) {
                // nextInt accepts only values that are exactly representable as an int. For
                // example, 4.5 throws NumberFormatException instead of being truncated to 4.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$totalRating(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$totalRating((int) reader.nextInt());
                }
            } else if (name.equals("numRating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$numRating(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$numRating((int) reader.nextInt());
                }
            } else if (name.equals("companyName")) {
                // nextString also accepts a number token and returns its text, so "companyName":
                // 12 is stored as the string "12".
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyName(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyName((String) reader.nextString());
                }
            } else if (name.equals("companyNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyNo(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyNo((String) reader.nextString());
                }
            } else if (name.equals("companyId")) {
                // Integer id read with nextInt. A value above Integer.MAX_VALUE, such as
                // 3000000000, throws NumberFormatException here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyId(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$companyId((int) reader.nextInt());
                }
            } else if (name.equals("cityId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$cityId(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$cityId((int) reader.nextInt());
                }
            } else if (name.equals("taxiBrandId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandId(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandId((int) reader.nextInt());
                }
            } else if (name.equals("taxiBrandName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandName(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandName((String) reader.nextString());
                }
            } else if (name.equals("fullName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$fullName(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$fullName((String) reader.nextString());
                }
            } else if (name.equals("mobile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$mobile(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$mobile((String) reader.nextString());
                }
            } else if (name.equals("avatarUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$avatarUrl(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$avatarUrl((String) reader.nextString());
                }
            } else if (name.equals("driverNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$driverNumber(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$driverNumber((int) reader.nextInt());
                }
            } else if (name.equals("isAutoAccepted")) {
                // isAutoAccepted is read with nextString. For a JSON true or false, nextString
                // would throw IllegalStateException, since it accepts only string and number
                // tokens.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$isAutoAccepted(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$isAutoAccepted((String) reader.nextString());
                }
            } else if (name.equals("autoAcceptedStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$autoAcceptedStatus(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$autoAcceptedStatus((String) reader.nextString());
                }
            } else if (name.equals("facebookId")) {
                // nextLong keeps the full 64-bit id, where every other integer field uses nextInt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$facebookId(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$facebookId((long) reader.nextLong());
                }
            } else if (name.equals("facebookName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$facebookName(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$facebookName((String) reader.nextString());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$birthday(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$birthday((String) reader.nextString());
                }
            } else if (name.equals("transportType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$transportType(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$transportType((String) reader.nextString());
                }
            } else if (name.equals("bookingCarType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$bookingCarType(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$bookingCarType((String) reader.nextString());
                }
            } else if (name.equals("vehicleStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DriverInfoRealmProxyInterface) obj).realmSet$vehicleStatus(null);
                } else {
                    ((DriverInfoRealmProxyInterface) obj).realmSet$vehicleStatus((String) reader.nextString());
                }
            } else {
                // Unknown keys are consumed whole, nested objects and arrays included, so the next
                // nextName call lands on a sibling key.
                reader.skipValue();
            }
        }
        // The primary-key test runs only after the whole object has been consumed, so a missing
        // driverId throws with the reader already past the closing brace. Example:
        // {"rating":4.5,"x":1} sets rating, skips x and then throws IllegalArgumentException.
        reader.endObject();
        if (jsonHasPrimaryKey == false) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
        }
        // copyToRealm writes the collected values into a new managed row and returns the managed
        // copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed DriverInfo for object. It may be the object itself, an earlier result from
     * cache, an existing row updated in place, or a new row. update selects between overwriting a
     * row with the same driverId and always creating one. cache maps source objects to their
     * managed results, so one source is never written twice within a call chain.
     */
    public static DriverInfo copyOrUpdate(Realm realm, DriverInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects a proxy owned by a realm on another thread by comparing threadId. Unmanaged
        // objects and proxies with a null realm skip this test.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId
                   != realm.threadId) {
            throw new IllegalArgumentException(
                "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy already in a realm at the same path is returned unchanged; nothing is copied or
        // updated.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Returns the managed object already made for this source earlier in the same operation.
        // This also keeps a source that is reached twice from producing two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DriverInfo) cachedRealmObject;
        }
        DriverInfo result = null;
        boolean canUpdate = update;
        // Only the update path searches for an existing row. A plain copy goes straight to copy,
        // which creates the row with this driverId.
        if (canUpdate) {
            Table table = realm.getTable(DriverInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            Number value = ((DriverInfoRealmProxyInterface) object).realmGet$driverId();
            // A null key is a legal primary key here, matched with findFirstNull. At most one row
            // can hold it.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex != Table.NO_MATCH) {
                // Binds a new proxy to the found row through the thread-local context: set,
                // construct, then clear in finally. Without the clear, a constructor that throws
                // would leave the context set for the next construction on this thread. The fourth
                // argument, false, matches the acceptDefaultValue slot that
                // realm$injectObjectContext reads.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DriverInfo.class), false, Collections.<String> emptyList());
                    result = new DriverInfoRealmProxy();
                    // Caches the proxy before update runs, so any later lookup of the same source
                    // during this operation finds the managed row.
                    cache.put(object, (RealmObjectProxy) result);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the call falls back to copy. Example: update=true with
                // driverId 7 found at row 3 rewrites row 3, while driverId 7 absent creates a new
                // row keyed 7.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, result, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Overwrites every field except driverId on a managed object with the values from newObject,
     * then returns the same managed object. driverId is skipped because realmSet$driverId throws
     * outside construction.
     */
    public static DriverInfo update(Realm realm, DriverInfo realmObject, DriverInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DriverInfoRealmProxyInterface realmObjectTarget = (DriverInfoRealmProxyInterface) realmObject;
        DriverInfoRealmProxyInterface realmObjectSource = (DriverInfoRealmProxyInterface) newObject;
        // A null in the source is written as null, so update replaces the target's values
        // wholesale and never merges them.
        realmObjectTarget.realmSet$rating(realmObjectSource.realmGet$rating());
        realmObjectTarget.realmSet$totalRating(realmObjectSource.realmGet$totalRating());
        realmObjectTarget.realmSet$numRating(realmObjectSource.realmGet$numRating());
        realmObjectTarget.realmSet$companyName(realmObjectSource.realmGet$companyName());
        realmObjectTarget.realmSet$companyNo(realmObjectSource.realmGet$companyNo());
        realmObjectTarget.realmSet$companyId(realmObjectSource.realmGet$companyId());
        realmObjectTarget.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectTarget.realmSet$taxiBrandId(realmObjectSource.realmGet$taxiBrandId());
        realmObjectTarget.realmSet$taxiBrandName(realmObjectSource.realmGet$taxiBrandName());
        realmObjectTarget.realmSet$fullName(realmObjectSource.realmGet$fullName());
        realmObjectTarget.realmSet$mobile(realmObjectSource.realmGet$mobile());
        realmObjectTarget.realmSet$avatarUrl(realmObjectSource.realmGet$avatarUrl());
        realmObjectTarget.realmSet$driverNumber(realmObjectSource.realmGet$driverNumber());
        realmObjectTarget.realmSet$isAutoAccepted(realmObjectSource.realmGet$isAutoAccepted());
        realmObjectTarget.realmSet$autoAcceptedStatus(realmObjectSource.realmGet$autoAcceptedStatus());
        realmObjectTarget.realmSet$facebookId(realmObjectSource.realmGet$facebookId());
        realmObjectTarget.realmSet$facebookName(realmObjectSource.realmGet$facebookName());
        realmObjectTarget.realmSet$birthday(realmObjectSource.realmGet$birthday());
        realmObjectTarget.realmSet$transportType(realmObjectSource.realmGet$transportType());
        realmObjectTarget.realmSet$bookingCarType(realmObjectSource.realmGet$bookingCarType());
        realmObjectTarget.realmSet$vehicleStatus(realmObjectSource.realmGet$vehicleStatus());
        return realmObject;
    }

    /**
     * Builds an unmanaged DriverInfo holding the field values of a managed one. currentDepth and
     * maxDepth bound the traversal. For example, with maxDepth 0, a call at depth 0 copies, while
     * a call at depth 1 returns null. A null realmObject also returns null.
     */
    public static DriverInfo createDetachedCopy(DriverInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DriverInfo unmanagedObject;
        // cache holds the plain copy and the shallowest depth it was made at. A request at that
        // depth or deeper reuses the cached copy unchanged. A shallower request, such as depth 1
        // against a cached minDepth of 2, refreshes the copy's fields and lowers minDepth to 1.
        if (cachedObject != null) {
            // Already copied at this depth or a shallower one
            if (currentDepth >= cachedObject.minDepth) {
                return (DriverInfo) cachedObject.object;
            }
            unmanagedObject = (DriverInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new DriverInfo();
            // The new copy is cached before its fields are filled, so any later request for the
            // same source finds this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        DriverInfoRealmProxyInterface unmanagedCopy = (DriverInfoRealmProxyInterface) unmanagedObject;
        DriverInfoRealmProxyInterface realmSource = (DriverInfoRealmProxyInterface) realmObject;
        // driverId is copied too, because the target is a plain object and not a proxy under the
        // primary-key rule.
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());
        unmanagedCopy.realmSet$rating(realmSource.realmGet$rating());
        unmanagedCopy.realmSet$totalRating(realmSource.realmGet$totalRating());
        unmanagedCopy.realmSet$numRating(realmSource.realmGet$numRating());
        unmanagedCopy.realmSet$companyName(realmSource.realmGet$companyName());
        unmanagedCopy.realmSet$companyNo(realmSource.realmGet$companyNo());
        unmanagedCopy.realmSet$companyId(realmSource.realmGet$companyId());
        unmanagedCopy.realmSet$cityId(realmSource.realmGet$cityId());
        unmanagedCopy.realmSet$taxiBrandId(realmSource.realmGet$taxiBrandId());
        unmanagedCopy.realmSet$taxiBrandName(realmSource.realmGet$taxiBrandName());
        unmanagedCopy.realmSet$fullName(realmSource.realmGet$fullName());
        unmanagedCopy.realmSet$mobile(realmSource.realmGet$mobile());
        unmanagedCopy.realmSet$avatarUrl(realmSource.realmGet$avatarUrl());
        unmanagedCopy.realmSet$driverNumber(realmSource.realmGet$driverNumber());
        unmanagedCopy.realmSet$isAutoAccepted(realmSource.realmGet$isAutoAccepted());
        unmanagedCopy.realmSet$autoAcceptedStatus(realmSource.realmGet$autoAcceptedStatus());
        unmanagedCopy.realmSet$facebookId(realmSource.realmGet$facebookId());
        unmanagedCopy.realmSet$facebookName(realmSource.realmGet$facebookName());
        unmanagedCopy.realmSet$birthday(realmSource.realmGet$birthday());
        unmanagedCopy.realmSet$transportType(realmSource.realmGet$transportType());
        unmanagedCopy.realmSet$bookingCarType(realmSource.realmGet$bookingCarType());
        unmanagedCopy.realmSet$vehicleStatus(realmSource.realmGet$vehicleStatus());

        return unmanagedObject;
    }

    /**
     * Creates a new managed row for newObject and copies all 22 values into it. The caller has
     * already decided that no existing row is to be reused. The cache check at the top returns the
     * earlier result for a source that was already copied in this operation.
     */
    public static DriverInfo copy(Realm realm, DriverInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DriverInfo) cachedRealmObject;
        }

        // The row is created with driverId already in place, because the proxy's setter would
        // reject a primary key set afterwards. The false and the empty exclusion list are passed
        // through to createObjectInternal unchanged.
        DriverInfo realmObject = realm.createObjectInternal(DriverInfo.class, ((DriverInfoRealmProxyInterface) newObject).realmGet$driverId(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so a repeat reference to the same source during
        // this operation resolves to this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        DriverInfoRealmProxyInterface realmObjectSource = (DriverInfoRealmProxyInterface) newObject;
        DriverInfoRealmProxyInterface realmObjectCopy = (DriverInfoRealmProxyInterface) realmObject;
        // The remaining 21 fields go through the proxy setters, each of which checks the realm and
        // maps null to setNull.
        realmObjectCopy.realmSet$rating(realmObjectSource.realmGet$rating());
        realmObjectCopy.realmSet$totalRating(realmObjectSource.realmGet$totalRating());
        realmObjectCopy.realmSet$numRating(realmObjectSource.realmGet$numRating());
        realmObjectCopy.realmSet$companyName(realmObjectSource.realmGet$companyName());
        realmObjectCopy.realmSet$companyNo(realmObjectSource.realmGet$companyNo());
        realmObjectCopy.realmSet$companyId(realmObjectSource.realmGet$companyId());
        realmObjectCopy.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectCopy.realmSet$taxiBrandId(realmObjectSource.realmGet$taxiBrandId());
        realmObjectCopy.realmSet$taxiBrandName(realmObjectSource.realmGet$taxiBrandName());
        realmObjectCopy.realmSet$fullName(realmObjectSource.realmGet$fullName());
        realmObjectCopy.realmSet$mobile(realmObjectSource.realmGet$mobile());
        realmObjectCopy.realmSet$avatarUrl(realmObjectSource.realmGet$avatarUrl());
        realmObjectCopy.realmSet$driverNumber(realmObjectSource.realmGet$driverNumber());
        realmObjectCopy.realmSet$isAutoAccepted(realmObjectSource.realmGet$isAutoAccepted());
        realmObjectCopy.realmSet$autoAcceptedStatus(realmObjectSource.realmGet$autoAcceptedStatus());
        realmObjectCopy.realmSet$facebookId(realmObjectSource.realmGet$facebookId());
        realmObjectCopy.realmSet$facebookName(realmObjectSource.realmGet$facebookName());
        realmObjectCopy.realmSet$birthday(realmObjectSource.realmGet$birthday());
        realmObjectCopy.realmSet$transportType(realmObjectSource.realmGet$transportType());
        realmObjectCopy.realmSet$bookingCarType(realmObjectSource.realmGet$bookingCarType());
        realmObjectCopy.realmSet$vehicleStatus(realmObjectSource.realmGet$vehicleStatus());
        return realmObject;
    }

    /**
     * Writes one object into a new row through native table calls, without creating a proxy, and
     * returns the row index. It throws if a row with the same driverId already exists. cache
     * records source-to-row pairs for the caller.
     */
    public static long insert(Realm realm, DriverInfo object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at this path is not written again. Its own row
        // index is returned, and nothing is added to cache.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DriverInfo.class);
        // The native table pointer and the column info are fetched once and used by every native
        // set below.
        long tableNativePtr = table.getNativeTablePointer();
        DriverInfoColumnInfo columnInfo = (DriverInfoColumnInfo) realm.schema.getColumnInfo(DriverInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((DriverInfoRealmProxyInterface) object).realmGet$driverId();
        // A null key is looked up with nativeFindFirstNull; any other key is unboxed for
        // nativeFindFirstInt.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DriverInfoRealmProxyInterface) object).realmGet$driverId());
        }
        // A free key gets a new row created with that key. A taken key throws the
        // duplicate-primary-key exception through throwDuplicatePrimaryKeyException, and no field
        // is written. Example: inserting driverId 7 twice fails on the second call.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((DriverInfoRealmProxyInterface) object).realmGet$driverId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is recorded in cache before its fields are written.
        cache.put(object, rowIndex);
        // Null fields are skipped, not written as null; on this freshly created row they keep
        // whatever row creation gave them. Each native set passes false as its last argument.
        Double realmGet$rating = ((DriverInfoRealmProxyInterface) object).realmGet$rating();
        if (realmGet$rating != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ratingIndex, rowIndex, realmGet$rating, false);
        }
        Number realmGet$totalRating = ((DriverInfoRealmProxyInterface) object).realmGet$totalRating();
        if (realmGet$totalRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, realmGet$totalRating.longValue(), false);
        }
        Number realmGet$numRating = ((DriverInfoRealmProxyInterface) object).realmGet$numRating();
        if (realmGet$numRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numRatingIndex, rowIndex, realmGet$numRating.longValue(), false);
        }
        String realmGet$companyName = ((DriverInfoRealmProxyInterface) object).realmGet$companyName();
        if (realmGet$companyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
        }
        String realmGet$companyNo = ((DriverInfoRealmProxyInterface) object).realmGet$companyNo();
        if (realmGet$companyNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNoIndex, rowIndex, realmGet$companyNo, false);
        }
        Number realmGet$companyId = ((DriverInfoRealmProxyInterface) object).realmGet$companyId();
        if (realmGet$companyId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, realmGet$companyId.longValue(), false);
        }
        Number realmGet$cityId = ((DriverInfoRealmProxyInterface) object).realmGet$cityId();
        if (realmGet$cityId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cityIdIndex, rowIndex, realmGet$cityId.longValue(), false);
        }
        Number realmGet$taxiBrandId = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandId();
        if (realmGet$taxiBrandId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, realmGet$taxiBrandId.longValue(), false);
        }
        String realmGet$taxiBrandName = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandName();
        if (realmGet$taxiBrandName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, realmGet$taxiBrandName, false);
        }
        String realmGet$fullName = ((DriverInfoRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullNameIndex, rowIndex, realmGet$fullName, false);
        }
        String realmGet$mobile = ((DriverInfoRealmProxyInterface) object).realmGet$mobile();
        if (realmGet$mobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileIndex, rowIndex, realmGet$mobile, false);
        }
        String realmGet$avatarUrl = ((DriverInfoRealmProxyInterface) object).realmGet$avatarUrl();
        if (realmGet$avatarUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, realmGet$avatarUrl, false);
        }
        Number realmGet$driverNumber = ((DriverInfoRealmProxyInterface) object).realmGet$driverNumber();
        if (realmGet$driverNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, realmGet$driverNumber.longValue(), false);
        }
        String realmGet$isAutoAccepted = ((DriverInfoRealmProxyInterface) object).realmGet$isAutoAccepted();
        if (realmGet$isAutoAccepted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, realmGet$isAutoAccepted, false);
        }
        String realmGet$autoAcceptedStatus = ((DriverInfoRealmProxyInterface) object).realmGet$autoAcceptedStatus();
        if (realmGet$autoAcceptedStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, realmGet$autoAcceptedStatus, false);
        }
        Number realmGet$facebookId = ((DriverInfoRealmProxyInterface) object).realmGet$facebookId();
        if (realmGet$facebookId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId.longValue(), false);
        }
        String realmGet$facebookName = ((DriverInfoRealmProxyInterface) object).realmGet$facebookName();
        if (realmGet$facebookName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, realmGet$facebookName, false);
        }
        String realmGet$birthday = ((DriverInfoRealmProxyInterface) object).realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        }
        String realmGet$transportType = ((DriverInfoRealmProxyInterface) object).realmGet$transportType();
        if (realmGet$transportType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, realmGet$transportType, false);
        }
        String realmGet$bookingCarType = ((DriverInfoRealmProxyInterface) object).realmGet$bookingCarType();
        if (realmGet$bookingCarType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, realmGet$bookingCarType, false);
        }
        String realmGet$vehicleStatus = ((DriverInfoRealmProxyInterface) object).realmGet$vehicleStatus();
        if (realmGet$vehicleStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, realmGet$vehicleStatus, false);
        }
        // Returns the row index of the new row, which is what cache now holds for object.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, the native pointer, the column info and the key column are
     * fetched once, and then each object is handled as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DriverInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        DriverInfoColumnInfo columnInfo = (DriverInfoColumnInfo) realm.schema.getColumnInfo(DriverInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            RealmModel object = objects.next();
            // Objects already in cache are skipped, so the same instance appearing twice in the
            // batch is written once. Two distinct objects with the same driverId still hit the
            // duplicate check and throw.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already managed by this realm is cached with its own row index and
                    // skipped. Unlike the single-object insert, the batch does record it in cache.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((DriverInfoRealmProxyInterface) object).realmGet$driverId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DriverInfoRealmProxyInterface) object).realmGet$driverId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DriverInfoRealmProxyInterface) object).realmGet$driverId(), false);
                } else {
                    // Throws on the first duplicate key. Rows written for earlier objects in the
                    // batch stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Double realmGet$rating = ((DriverInfoRealmProxyInterface) object).realmGet$rating();
                if (realmGet$rating != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ratingIndex, rowIndex, realmGet$rating, false);
                }
                Number realmGet$totalRating = ((DriverInfoRealmProxyInterface) object).realmGet$totalRating();
                if (realmGet$totalRating != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, realmGet$totalRating.longValue(), false);
                }
                Number realmGet$numRating = ((DriverInfoRealmProxyInterface) object).realmGet$numRating();
                if (realmGet$numRating != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numRatingIndex, rowIndex, realmGet$numRating.longValue(), false);
                }
                String realmGet$companyName = ((DriverInfoRealmProxyInterface) object).realmGet$companyName();
                if (realmGet$companyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
                }
                String realmGet$companyNo = ((DriverInfoRealmProxyInterface) object).realmGet$companyNo();
                if (realmGet$companyNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNoIndex, rowIndex, realmGet$companyNo, false);
                }
                Number realmGet$companyId = ((DriverInfoRealmProxyInterface) object).realmGet$companyId();
                if (realmGet$companyId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, realmGet$companyId.longValue(), false);
                }
                Number realmGet$cityId = ((DriverInfoRealmProxyInterface) object).realmGet$cityId();
                if (realmGet$cityId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cityIdIndex, rowIndex, realmGet$cityId.longValue(), false);
                }
                Number realmGet$taxiBrandId = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandId();
                if (realmGet$taxiBrandId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, realmGet$taxiBrandId.longValue(), false);
                }
                String realmGet$taxiBrandName = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandName();
                if (realmGet$taxiBrandName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, realmGet$taxiBrandName, false);
                }
                String realmGet$fullName = ((DriverInfoRealmProxyInterface) object).realmGet$fullName();
                if (realmGet$fullName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullNameIndex, rowIndex, realmGet$fullName, false);
                }
                String realmGet$mobile = ((DriverInfoRealmProxyInterface) object).realmGet$mobile();
                if (realmGet$mobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mobileIndex, rowIndex, realmGet$mobile, false);
                }
                String realmGet$avatarUrl = ((DriverInfoRealmProxyInterface) object).realmGet$avatarUrl();
                if (realmGet$avatarUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, realmGet$avatarUrl, false);
                }
                Number realmGet$driverNumber = ((DriverInfoRealmProxyInterface) object).realmGet$driverNumber();
                if (realmGet$driverNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, realmGet$driverNumber.longValue(), false);
                }
                String realmGet$isAutoAccepted = ((DriverInfoRealmProxyInterface) object).realmGet$isAutoAccepted();
                if (realmGet$isAutoAccepted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, realmGet$isAutoAccepted, false);
                }
                String realmGet$autoAcceptedStatus = ((DriverInfoRealmProxyInterface) object).realmGet$autoAcceptedStatus();
                if (realmGet$autoAcceptedStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, realmGet$autoAcceptedStatus, false);
                }
                Number realmGet$facebookId = ((DriverInfoRealmProxyInterface) object).realmGet$facebookId();
                if (realmGet$facebookId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId.longValue(), false);
                }
                String realmGet$facebookName = ((DriverInfoRealmProxyInterface) object).realmGet$facebookName();
                if (realmGet$facebookName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, realmGet$facebookName, false);
                }
                String realmGet$birthday = ((DriverInfoRealmProxyInterface) object).realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
                }
                String realmGet$transportType = ((DriverInfoRealmProxyInterface) object).realmGet$transportType();
                if (realmGet$transportType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, realmGet$transportType, false);
                }
                String realmGet$bookingCarType = ((DriverInfoRealmProxyInterface) object).realmGet$bookingCarType();
                if (realmGet$bookingCarType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, realmGet$bookingCarType, false);
                }
                String realmGet$vehicleStatus = ((DriverInfoRealmProxyInterface) object).realmGet$vehicleStatus();
                if (realmGet$vehicleStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, realmGet$vehicleStatus, false);
                }
            }
        }
    }

    /**
     * Writes one object into the row that has its driverId, creating the row if none exists, and
     * returns the row index. Unlike insert, an existing key is not an error: the row is reused and
     * every field is overwritten.
     */
    public static long insertOrUpdate(Realm realm, DriverInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // A proxy already in a realm at this path is left as is. Its row index is returned
            // without writing anything.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DriverInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        DriverInfoColumnInfo columnInfo = (DriverInfoColumnInfo) realm.schema.getColumnInfo(DriverInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Number value = ((DriverInfoRealmProxyInterface) object).realmGet$driverId();
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DriverInfoRealmProxyInterface) object).realmGet$driverId());
        }
        // A missing row is created with the key. A found row is reused, so calling this twice with
        // driverId 7 leaves one row keyed 7.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((DriverInfoRealmProxyInterface) object).realmGet$driverId(), false);
        }
        // The row is cached before its fields are written.
        cache.put(object, rowIndex);
        Double realmGet$rating = ((DriverInfoRealmProxyInterface) object).realmGet$rating();
        if (realmGet$rating != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ratingIndex, rowIndex, realmGet$rating, false);
        } else {
            // Nulls are written explicitly with nativeSetNull so that a reused row loses its old
            // values. Example: if the row's mobile is "x" and the object's mobile is null, the
            // stored mobile becomes null.
            Table.nativeSetNull(tableNativePtr, columnInfo.ratingIndex, rowIndex, false);
        }
        Number realmGet$totalRating = ((DriverInfoRealmProxyInterface) object).realmGet$totalRating();
        if (realmGet$totalRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, realmGet$totalRating.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, false);
        }
        Number realmGet$numRating = ((DriverInfoRealmProxyInterface) object).realmGet$numRating();
        if (realmGet$numRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numRatingIndex, rowIndex, realmGet$numRating.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numRatingIndex, rowIndex, false);
        }
        String realmGet$companyName = ((DriverInfoRealmProxyInterface) object).realmGet$companyName();
        if (realmGet$companyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyNameIndex, rowIndex, false);
        }
        String realmGet$companyNo = ((DriverInfoRealmProxyInterface) object).realmGet$companyNo();
        if (realmGet$companyNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNoIndex, rowIndex, realmGet$companyNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyNoIndex, rowIndex, false);
        }
        Number realmGet$companyId = ((DriverInfoRealmProxyInterface) object).realmGet$companyId();
        if (realmGet$companyId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, realmGet$companyId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyIdIndex, rowIndex, false);
        }
        Number realmGet$cityId = ((DriverInfoRealmProxyInterface) object).realmGet$cityId();
        if (realmGet$cityId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cityIdIndex, rowIndex, realmGet$cityId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityIdIndex, rowIndex, false);
        }
        Number realmGet$taxiBrandId = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandId();
        if (realmGet$taxiBrandId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, realmGet$taxiBrandId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, false);
        }
        String realmGet$taxiBrandName = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandName();
        if (realmGet$taxiBrandName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, realmGet$taxiBrandName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, false);
        }
        String realmGet$fullName = ((DriverInfoRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullNameIndex, rowIndex, realmGet$fullName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullNameIndex, rowIndex, false);
        }
        String realmGet$mobile = ((DriverInfoRealmProxyInterface) object).realmGet$mobile();
        if (realmGet$mobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileIndex, rowIndex, realmGet$mobile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobileIndex, rowIndex, false);
        }
        String realmGet$avatarUrl = ((DriverInfoRealmProxyInterface) object).realmGet$avatarUrl();
        if (realmGet$avatarUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, realmGet$avatarUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, false);
        }
        Number realmGet$driverNumber = ((DriverInfoRealmProxyInterface) object).realmGet$driverNumber();
        if (realmGet$driverNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, realmGet$driverNumber.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, false);
        }
        String realmGet$isAutoAccepted = ((DriverInfoRealmProxyInterface) object).realmGet$isAutoAccepted();
        if (realmGet$isAutoAccepted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, realmGet$isAutoAccepted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, false);
        }
        String realmGet$autoAcceptedStatus = ((DriverInfoRealmProxyInterface) object).realmGet$autoAcceptedStatus();
        if (realmGet$autoAcceptedStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, realmGet$autoAcceptedStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, false);
        }
        Number realmGet$facebookId = ((DriverInfoRealmProxyInterface) object).realmGet$facebookId();
        if (realmGet$facebookId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, false);
        }
        String realmGet$facebookName = ((DriverInfoRealmProxyInterface) object).realmGet$facebookName();
        if (realmGet$facebookName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, realmGet$facebookName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, false);
        }
        String realmGet$birthday = ((DriverInfoRealmProxyInterface) object).realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
        }
        String realmGet$transportType = ((DriverInfoRealmProxyInterface) object).realmGet$transportType();
        if (realmGet$transportType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, realmGet$transportType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, false);
        }
        String realmGet$bookingCarType = ((DriverInfoRealmProxyInterface) object).realmGet$bookingCarType();
        if (realmGet$bookingCarType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, realmGet$bookingCarType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, false);
        }
        String realmGet$vehicleStatus = ((DriverInfoRealmProxyInterface) object).realmGet$vehicleStatus();
        if (realmGet$vehicleStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, realmGet$vehicleStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, false);
        }
        // The same index whether the row was new or reused, so callers cannot tell the two cases
        // apart from the result.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Per-table lookups happen once, and each object gets the
     * find-or-create step followed by a write of all 21 non-key fields, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DriverInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        DriverInfoColumnInfo columnInfo = (DriverInfoColumnInfo) realm.schema.getColumnInfo(DriverInfo.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            RealmModel object = objects.next();
            // Instances already in cache are skipped, so a repeated instance is written once.
            // Distinct objects sharing a driverId each rewrite the same row, and the last one in
            // iteration order wins.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this realm are cached with their row index and skipped.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Number value = ((DriverInfoRealmProxyInterface) object).realmGet$driverId();
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DriverInfoRealmProxyInterface) object).realmGet$driverId());
                }
                // A key that is already present reuses that row instead of throwing.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DriverInfoRealmProxyInterface) object).realmGet$driverId(), false);
                }
                cache.put(object, rowIndex);
                // Each field is written or explicitly nulled, as in the single-object form.
                Double realmGet$rating = ((DriverInfoRealmProxyInterface) object).realmGet$rating();
                if (realmGet$rating != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ratingIndex, rowIndex, realmGet$rating, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ratingIndex, rowIndex, false);
                }
                Number realmGet$totalRating = ((DriverInfoRealmProxyInterface) object).realmGet$totalRating();
                if (realmGet$totalRating != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, realmGet$totalRating.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalRatingIndex, rowIndex, false);
                }
                Number realmGet$numRating = ((DriverInfoRealmProxyInterface) object).realmGet$numRating();
                if (realmGet$numRating != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numRatingIndex, rowIndex, realmGet$numRating.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numRatingIndex, rowIndex, false);
                }
                String realmGet$companyName = ((DriverInfoRealmProxyInterface) object).realmGet$companyName();
                if (realmGet$companyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyNameIndex, rowIndex, false);
                }
                String realmGet$companyNo = ((DriverInfoRealmProxyInterface) object).realmGet$companyNo();
                if (realmGet$companyNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNoIndex, rowIndex, realmGet$companyNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyNoIndex, rowIndex, false);
                }
                Number realmGet$companyId = ((DriverInfoRealmProxyInterface) object).realmGet$companyId();
                if (realmGet$companyId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, realmGet$companyId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyIdIndex, rowIndex, false);
                }
                Number realmGet$cityId = ((DriverInfoRealmProxyInterface) object).realmGet$cityId();
                if (realmGet$cityId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cityIdIndex, rowIndex, realmGet$cityId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cityIdIndex, rowIndex, false);
                }
                Number realmGet$taxiBrandId = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandId();
                if (realmGet$taxiBrandId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, realmGet$taxiBrandId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taxiBrandIdIndex, rowIndex, false);
                }
                String realmGet$taxiBrandName = ((DriverInfoRealmProxyInterface) object).realmGet$taxiBrandName();
                if (realmGet$taxiBrandName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, realmGet$taxiBrandName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taxiBrandNameIndex, rowIndex, false);
                }
                String realmGet$fullName = ((DriverInfoRealmProxyInterface) object).realmGet$fullName();
                if (realmGet$fullName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullNameIndex, rowIndex, realmGet$fullName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fullNameIndex, rowIndex, false);
                }
                String realmGet$mobile = ((DriverInfoRealmProxyInterface) object).realmGet$mobile();
                if (realmGet$mobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mobileIndex, rowIndex, realmGet$mobile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mobileIndex, rowIndex, false);
                }
                String realmGet$avatarUrl = ((DriverInfoRealmProxyInterface) object).realmGet$avatarUrl();
                if (realmGet$avatarUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, realmGet$avatarUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.avatarUrlIndex, rowIndex, false);
                }
                Number realmGet$driverNumber = ((DriverInfoRealmProxyInterface) object).realmGet$driverNumber();
                if (realmGet$driverNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, realmGet$driverNumber.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverNumberIndex, rowIndex, false);
                }
                String realmGet$isAutoAccepted = ((DriverInfoRealmProxyInterface) object).realmGet$isAutoAccepted();
                if (realmGet$isAutoAccepted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, realmGet$isAutoAccepted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAutoAcceptedIndex, rowIndex, false);
                }
                String realmGet$autoAcceptedStatus = ((DriverInfoRealmProxyInterface) object).realmGet$autoAcceptedStatus();
                if (realmGet$autoAcceptedStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, realmGet$autoAcceptedStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.autoAcceptedStatusIndex, rowIndex, false);
                }
                Number realmGet$facebookId = ((DriverInfoRealmProxyInterface) object).realmGet$facebookId();
                if (realmGet$facebookId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, realmGet$facebookId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.facebookIdIndex, rowIndex, false);
                }
                String realmGet$facebookName = ((DriverInfoRealmProxyInterface) object).realmGet$facebookName();
                if (realmGet$facebookName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, realmGet$facebookName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.facebookNameIndex, rowIndex, false);
                }
                String realmGet$birthday = ((DriverInfoRealmProxyInterface) object).realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
                }
                String realmGet$transportType = ((DriverInfoRealmProxyInterface) object).realmGet$transportType();
                if (realmGet$transportType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, realmGet$transportType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transportTypeIndex, rowIndex, false);
                }
                String realmGet$bookingCarType = ((DriverInfoRealmProxyInterface) object).realmGet$bookingCarType();
                if (realmGet$bookingCarType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, realmGet$bookingCarType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookingCarTypeIndex, rowIndex, false);
                }
                String realmGet$vehicleStatus = ((DriverInfoRealmProxyInterface) object).realmGet$vehicleStatus();
                if (realmGet$vehicleStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, realmGet$vehicleStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleStatusIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds or updates a managed DriverInfo from a parsed JSONObject. In update mode, an existing
     * row with the same driverId is reused. Otherwise a new row is created, which needs the
     * driverId key. Only keys present in the JSON are written, so fields missing from the input
     * keep their current values.
     */
    @SuppressWarnings("cast")
    public static DriverInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded. The empty list goes to createObjectInternal.
        final List<String> excludeFields = Collections.<String> emptyList();
        DriverInfo obj = null;
        // Looks for an existing row only when the update flag is set. Without it, a new row is
        // always created.
        if (update) {
            Table table = realm.getTable(DriverInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. So in
            // update mode an object without driverId searches for the row whose key is null.
            if (json.isNull("driverId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getLong throws JSONException if driverId holds text that is not a number.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("driverId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Same set/construct/clear sequence as in copyOrUpdate. The finally clear keeps
                // the thread-local context from leaking past this call.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DriverInfo.class), false, Collections.<String> emptyList());
                    obj = new DriverInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched. A new row needs the key, so a
        // missing driverId is rejected here.
        if (obj == null) {
            if (!json.has("driverId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
            }
            if (json.isNull("driverId")) {
                // A null key creates the row keyed by null. The third argument, true, differs from
                // the false used by copy; it is passed through to createObjectInternal.
                obj = (DriverInfoRealmProxy) realm.createObjectInternal(DriverInfo.class, null, true, excludeFields);
            } else {
                // This path uses getInt, while the lookup above uses getLong. A key such as
                // 3000000000 is searched as a long but would not fit the int passed here.
                obj = (DriverInfoRealmProxy) realm.createObjectInternal(DriverInfo.class, json.getInt("driverId"), true, excludeFields);
            }
        }
        // Every field is guarded by has. An absent key leaves the field untouched, while an
        // explicit null clears it. Example: {"driverId":7,"fullName":null} on an existing row sets
        // fullName to null and changes nothing else.
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$rating(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$rating((double) json.getDouble("rating"));
            }
        }
        // getInt throws JSONException for a value that cannot be read as a number.
        if (json.has("totalRating")) {
            if (json.isNull("totalRating")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$totalRating(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$totalRating((int) json.getInt("totalRating"));
            }
        }
        if (json.has("numRating")) {
            if (json.isNull("numRating")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$numRating(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$numRating((int) json.getInt("numRating"));
            }
        }
        // getString is called only after has and isNull have both passed, so it never sees a
        // missing key or a JSON null here.
        if (json.has("companyName")) {
            if (json.isNull("companyName")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyName(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyName((String) json.getString("companyName"));
            }
        }
        if (json.has("companyNo")) {
            if (json.isNull("companyNo")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyNo(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyNo((String) json.getString("companyNo"));
            }
        }
        if (json.has("companyId")) {
            if (json.isNull("companyId")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyId(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$companyId((int) json.getInt("companyId"));
            }
        }
        if (json.has("cityId")) {
            if (json.isNull("cityId")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$cityId(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$cityId((int) json.getInt("cityId"));
            }
        }
        if (json.has("taxiBrandId")) {
            if (json.isNull("taxiBrandId")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandId(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandId((int) json.getInt("taxiBrandId"));
            }
        }
        if (json.has("taxiBrandName")) {
            if (json.isNull("taxiBrandName")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandName(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$taxiBrandName((String) json.getString("taxiBrandName"));
            }
        }
        if (json.has("fullName")) {
            if (json.isNull("fullName")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$fullName(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$fullName((String) json.getString("fullName"));
            }
        }
        if (json.has("mobile")) {
            if (json.isNull("mobile")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$mobile(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$mobile((String) json.getString("mobile"));
            }
        }
        if (json.has("avatarUrl")) {
            if (json.isNull("avatarUrl")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$avatarUrl(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$avatarUrl((String) json.getString("avatarUrl"));
            }
        }
        if (json.has("driverNumber")) {
            if (json.isNull("driverNumber")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$driverNumber(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$driverNumber((int) json.getInt("driverNumber"));
            }
        }
        if (json.has("isAutoAccepted")) {
            if (json.isNull("isAutoAccepted")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$isAutoAccepted(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$isAutoAccepted((String) json.getString("isAutoAccepted"));
            }
        }
        if (json.has("autoAcceptedStatus")) {
            if (json.isNull("autoAcceptedStatus")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$autoAcceptedStatus(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$autoAcceptedStatus((String) json.getString("autoAcceptedStatus"));
            }
        }
        // facebookId uses getLong, so ids above the int range are kept.
        if (json.has("facebookId")) {
            if (json.isNull("facebookId")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$facebookId(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$facebookId((long) json.getLong("facebookId"));
            }
        }
        if (json.has("facebookName")) {
            if (json.isNull("facebookName")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$facebookName(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$facebookName((String) json.getString("facebookName"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$birthday(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$birthday((String) json.getString("birthday"));
            }
        }
        if (json.has("transportType")) {
            if (json.isNull("transportType")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$transportType(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$transportType((String) json.getString("transportType"));
            }
        }
        if (json.has("bookingCarType")) {
            if (json.isNull("bookingCarType")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$bookingCarType(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$bookingCarType((String) json.getString("bookingCarType"));
            }
        }
        if (json.has("vehicleStatus")) {
            if (json.isNull("vehicleStatus")) {
                ((DriverInfoRealmProxyInterface) obj).realmSet$vehicleStatus(null);
            } else {
                ((DriverInfoRealmProxyInterface) obj).realmSet$vehicleStatus((String) json.getString("vehicleStatus"));
            }
        }
        // Returns the proxy bound to the row, whether it was found or newly created.
        return obj;
    }

    /**
     * The "class_" prefix is the table-level name for the class. validateTable uses the same
     * literal to find the table.
     */
    public static String getTableName() {
        return "class_DriverInfo";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Checks that an existing table matches the layout this proxy expects, then returns the
     * resolved column info. It throws RealmMigrationNeededException at the first difference: a
     * missing table, too few columns, extra columns when they are not allowed, a wrong primary
     * key, or a field that is missing, has the wrong type or is not nullable.
     */
    public static DriverInfoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_DriverInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DriverInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_DriverInfo");
        final long columnCount = table.getColumnCount();
        // Fewer than 22 columns always fails. More than 22 fails only if allowExtraColumns is
        // false. Example: 24 columns with allowExtraColumns true logs "expected 22 but was 24" and
        // goes on.
        if (columnCount != 22) {
            if (columnCount < 22) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        // Builds a name-to-type map of all actual columns, extras included, so each field below is
        // checked by name regardless of its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built before the per-field checks, so any failure from its index lookups
        // is raised before the messages below.
        final DriverInfoColumnInfo columnInfo = new DriverInfoColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key, and it must be the driverId column resolved above. A
        // key on any other column fails and names that column in the message.
        if(!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'driverId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if(table.getPrimaryKey() != columnInfo.driverIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field driverId");
            }
        }

        // driverId must exist as an INTEGER column that accepts nulls and carries a search index.
        // These four checks run in that order.
        if (!columnTypes.containsKey("driverId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'driverId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("driverId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'driverId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.driverIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'driverId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The search-index check looks the column up again with getColumnIndex("driverId") instead
        // of using driverIdIndex.
        if (!table.hasSearchIndex(table.getColumnIndex("driverId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'driverId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field gets three checks in turn: the name exists, the type matches, and
        // the column is nullable. Every field in this class is a boxed type or a String, so each
        // check requires nullable.
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rating") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'rating' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ratingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rating' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'rating' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("totalRating")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalRating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalRating") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'totalRating' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.totalRatingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalRating' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'totalRating' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("numRating")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'numRating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("numRating") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'numRating' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.numRatingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'numRating' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'numRating' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("companyName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'companyName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("companyName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'companyName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.companyNameIndex)) {
            // String fields use a different message wording than the numeric ones for the same
            // nullable requirement.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'companyName' is required. Either set @Required to field 'companyName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("companyNo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'companyNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("companyNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'companyNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.companyNoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'companyNo' is required. Either set @Required to field 'companyNo' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("companyId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'companyId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("companyId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'companyId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.companyIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'companyId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'companyId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cityId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cityId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cityId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'cityId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cityId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'cityId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("taxiBrandId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'taxiBrandId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("taxiBrandId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'taxiBrandId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.taxiBrandIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'taxiBrandId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'taxiBrandId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("taxiBrandName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'taxiBrandName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("taxiBrandName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'taxiBrandName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.taxiBrandNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'taxiBrandName' is required. Either set @Required to field 'taxiBrandName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fullName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fullName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fullName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fullName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fullNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fullName' is required. Either set @Required to field 'fullName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mobile")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mobile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mobile") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mobile' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mobileIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mobile' is required. Either set @Required to field 'mobile' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("avatarUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'avatarUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatarUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'avatarUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.avatarUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'avatarUrl' is required. Either set @Required to field 'avatarUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("driverNumber")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'driverNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("driverNumber") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'driverNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.driverNumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'driverNumber' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'driverNumber' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isAutoAccepted")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isAutoAccepted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAutoAccepted") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'isAutoAccepted' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isAutoAcceptedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isAutoAccepted' is required. Either set @Required to field 'isAutoAccepted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("autoAcceptedStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'autoAcceptedStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("autoAcceptedStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'autoAcceptedStatus' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.autoAcceptedStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'autoAcceptedStatus' is required. Either set @Required to field 'autoAcceptedStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("facebookId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'facebookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // facebookId is a Long in Java but is still expected as RealmFieldType.INTEGER, the same
        // column type the Integer fields use.
        if (columnTypes.get("facebookId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'facebookId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.facebookIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'facebookId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'facebookId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("facebookName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'facebookName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("facebookName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'facebookName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.facebookNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'facebookName' is required. Either set @Required to field 'facebookName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("birthday")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'birthday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("birthday") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'birthday' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.birthdayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'birthday' is required. Either set @Required to field 'birthday' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("transportType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'transportType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("transportType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'transportType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.transportTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'transportType' is required. Either set @Required to field 'transportType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("bookingCarType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bookingCarType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookingCarType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'bookingCarType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bookingCarTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bookingCarType' is required. Either set @Required to field 'bookingCarType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("vehicleStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vehicleStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vehicleStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vehicleStatus' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vehicleStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vehicleStatus' is required. Either set @Required to field 'vehicleStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        // All checks passed. The returned indices are the ones resolved from this table.
        return columnInfo;
    }

    /**
     * Combines the realm path, the table name and the row index with the usual 17/31 scheme. Two
     * proxies on the same row therefore hash alike whatever their field values. For row index 5,
     * the last term adds (int)(5 ^ (5 >>> 32)) = 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORs the high 32 bits into the low 32 bits, so row indices that differ only above bit 31
        // still affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means "same realm path, same table, same row", matching hashCode. Field values are
     * never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, not instanceof, so a plain DriverInfo never equals a proxy, even
        // one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        DriverInfoRealmProxy aDriverInfo = (DriverInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDriverInfo.proxyState.getRealm$realm().getPath();
        // Paths are compared in a null-tolerant way: two null paths count as equal, and one null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDriverInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test. Proxies on the same table and realm differ only here.
        if (proxyState.getRow$realm().getIndex() != aDriverInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
