/*
 * Maps the HomeAnalytics model onto one Realm table row. The proxy subclass reads and writes its
 * eight fields directly through its bound Row: an int primary key driverId, six floats and an int
 * countOptions. Column indices come from HomeAnalyticsColumnInfo. Static helpers create and
 * validate the table schema, parse JSON from a stream or a JSONObject, copy or update unmanaged
 * objects into a Realm, insert them in bulk through native setters, and build detached copies. A
 * proxy needs proxyState and columnInfo taken from the thread's object context before any accessor
 * runs. Copy and insert calls share caller-supplied maps so each source object is handled once per
 * operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;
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

import vn.galvevik.model.HomeAnalytics;

public class HomeAnalyticsRealmProxy extends HomeAnalytics
    implements RealmObjectProxy, HomeAnalyticsRealmProxyInterface {

    /**
     * Holds the column index of each HomeAnalytics field for one table, looked up by field name
     * when built. Accessors and native setters can then address columns by number instead of by
     * name. The same name-to-index pairs are also handed to the base class as a map.
     */
    public static final class HomeAnalyticsColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column of the primary key; validateTable fails unless the table's primary key column
         * equals this index.
         */
        public long driverIdIndex;
        /**
         * Each index here is read by the matching realmGet$/realmSet$ pair and by the insert
         * paths, and only fits the table it was resolved from.
         */
        public long rateIndex;
        public long skipIndex;
        public long cancelIndex;
        public long acceptRateIndex;
        public long pickupRateIndex;
        public long amoutTodayIndex;
        /**
         * countOptions lives in an INTEGER column, so it is read with getLong and written with
         * setLong even though the model field is an int.
         */
        public long countOptionsIndex;

        /**
         * Resolves every field's column by name in the given table and stores each index both in
         * its own field and in the map. The map goes to the base class in one call, after all
         * eight entries are filled.
         */
        public HomeAnalyticsColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.driverIdIndex = a(path, table, "HomeAnalytics", "driverId");
            indicesMap.put("driverId", this.driverIdIndex);
            this.rateIndex = a(path, table, "HomeAnalytics", "rate");
            indicesMap.put("rate", this.rateIndex);
            this.skipIndex = a(path, table, "HomeAnalytics", "skip");
            indicesMap.put("skip", this.skipIndex);
            this.cancelIndex = a(path, table, "HomeAnalytics", "cancel");
            indicesMap.put("cancel", this.cancelIndex);
            this.acceptRateIndex = a(path, table, "HomeAnalytics", "acceptRate");
            indicesMap.put("acceptRate", this.acceptRateIndex);
            this.pickupRateIndex = a(path, table, "HomeAnalytics", "pickupRate");
            indicesMap.put("pickupRate", this.pickupRateIndex);
            this.amoutTodayIndex = a(path, table, "HomeAnalytics", "amoutToday");
            indicesMap.put("amoutToday", this.amoutTodayIndex);
            this.countOptionsIndex = a(path, table, "HomeAnalytics", "countOptions");
            indicesMap.put("countOptions", this.countOptionsIndex);

            // Called last so the base class receives the complete map, never a partial one.
            a(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final HomeAnalyticsColumnInfo otherInfo = (HomeAnalyticsColumnInfo) other;
            this.driverIdIndex = otherInfo.driverIdIndex;
            this.rateIndex = otherInfo.rateIndex;
            this.skipIndex = otherInfo.skipIndex;
            this.cancelIndex = otherInfo.cancelIndex;
            this.acceptRateIndex = otherInfo.acceptRateIndex;
            this.pickupRateIndex = otherInfo.pickupRateIndex;
            this.amoutTodayIndex = otherInfo.amoutTodayIndex;
            this.countOptionsIndex = otherInfo.countOptionsIndex;

            // Keeps the base class map in step with the field values just copied, so both views
            // name the same columns.
            a(otherInfo.getIndicesMap());
        }

        @Override
        public final HomeAnalyticsColumnInfo clone() {
            return (HomeAnalyticsColumnInfo) super.clone();
        }

    }
    /**
     * Set only by realm$injectObjectContext; every accessor reads its column index from here, so
     * it must be set before any realmGet$ or realmSet$ call.
     */
    public HomeAnalyticsColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and Row; null until realm$injectObjectContext runs, which
     * treats a non-null value as "already bound".
     */
    public ProxyState<HomeAnalytics> proxyState;
    /**
     * Field names in declaration order, wrapped unmodifiable so callers of getFieldNames cannot
     * change the one shared list.
     */
    public static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("driverId");
        fieldNames.add("rate");
        fieldNames.add("skip");
        fieldNames.add("cancel");
        fieldNames.add("acceptRate");
        fieldNames.add("pickupRate");
        fieldNames.add("amoutToday");
        fieldNames.add("countOptions");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * After this call the realmSet$ methods stop taking their under-construction branch and write
     * through the row. proxyState must already be non-null when this body runs, or the call throws
     * NullPointerException.
     */
    public HomeAnalyticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so only values staged on the current thread are seen here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HomeAnalyticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HomeAnalytics>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether realmSet$ calls made while the object is still under
        // construction are written to the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$driverId() {
        proxyState.getRealm$realm().b();
        return (int) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    public void realmSet$driverId(int value) {
        // The primary key is fixed once the row exists. During construction any value is silently
        // ignored; afterwards every call throws RealmException, even one passing the value already
        // stored.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().b();
        throw new RealmException("Primary key field 'driverId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public float realmGet$rate() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.rateIndex);
    }

    /**
     * There are two write paths. While under construction, the value is written through the Table
     * with the row index and a trailing true, and only if the context accepted default values.
     * Otherwise it is written through the Row.
     */
    public void realmSet$rate(float value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults rejected, values assigned while the object is being built never reach
            // the row, so a proxy bound to an existing row keeps what the row holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.rateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.rateIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$skip() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.skipIndex);
    }

    /**
     * Same construction rule as realmSet$rate, applied to the skip column.
     */
    public void realmSet$skip(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.skipIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.skipIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$cancel() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.cancelIndex);
    }

    /**
     * Same construction rule as realmSet$rate, applied to the cancel column.
     */
    public void realmSet$cancel(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.cancelIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.cancelIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$acceptRate() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.acceptRateIndex);
    }

    /**
     * Same construction rule as realmSet$rate, applied to the acceptRate column.
     */
    public void realmSet$acceptRate(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.acceptRateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.acceptRateIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$pickupRate() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.pickupRateIndex);
    }

    /**
     * Same construction rule as realmSet$rate, applied to the pickupRate column.
     */
    public void realmSet$pickupRate(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.pickupRateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.pickupRateIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$amoutToday() {
        proxyState.getRealm$realm().b();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.amoutTodayIndex);
    }

    /**
     * Same construction rule as realmSet$rate, applied to the amoutToday column.
     */
    public void realmSet$amoutToday(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.amoutTodayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setFloat(columnInfo.amoutTodayIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$countOptions() {
        proxyState.getRealm$realm().b();
        return (int) proxyState.getRow$realm().getLong(columnInfo.countOptionsIndex);
    }

    /**
     * Same construction rule as the float setters, but writes with setLong because the column is
     * INTEGER; the int widens to long without loss.
     */
    public void realmSet$countOptions(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.countOptionsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setLong(columnInfo.countOptionsIndex, value);
    }

    @SuppressWarnings("cast")
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("HomeAnalytics")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("HomeAnalytics");
            // driverId is the only field added with its first two flags true. validateTable later
            // requires driverId to be the primary key with a search index, and requires every
            // column to be non-nullable.
            realmObjectSchema.a("driverId", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.a("rate", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("skip", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("cancel", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("acceptRate", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("pickupRate", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("amoutToday", RealmFieldType.FLOAT, false, false, true);
            realmObjectSchema.a("countOptions", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("HomeAnalytics");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static HomeAnalytics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final HomeAnalytics obj = new HomeAnalytics();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("driverId")) {
                // The null is consumed before throwing, so the reader is already past that value
                // when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'driverId' to null.");
                } else {
                    // nextInt throws NumberFormatException when the JSON number is not an int,
                    // e.g. 1.5.
                    obj.realmSet$driverId((int) reader.nextInt());
                }
                // Set only after a non-null value was read, because the null branch has already
                // thrown.
                jsonHasPrimaryKey = true;
            } else if (name.equals("rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rate' to null.");
                } else {
                    // The double is narrowed to float, so e.g. 0.1 is stored as the nearest float,
                    // about 0.100000001.
                    obj.realmSet$rate((float) reader.nextDouble());
                }
            } else if (name.equals("skip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'skip' to null.");
                } else {
                    obj.realmSet$skip((float) reader.nextDouble());
                }
            } else if (name.equals("cancel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cancel' to null.");
                } else {
                    obj.realmSet$cancel((float) reader.nextDouble());
                }
            } else if (name.equals("acceptRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'acceptRate' to null.");
                } else {
                    obj.realmSet$acceptRate((float) reader.nextDouble());
                }
            } else if (name.equals("pickupRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pickupRate' to null.");
                } else {
                    obj.realmSet$pickupRate((float) reader.nextDouble());
                }
            } else if (name.equals("amoutToday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amoutToday' to null.");
                } else {
                    obj.realmSet$amoutToday((float) reader.nextDouble());
                }
            } else if (name.equals("countOptions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'countOptions' to null.");
                } else {
                    // nextInt fails on fractional numbers here too, so countOptions cannot receive
                    // e.g. 2.5.
                    obj.realmSet$countOptions((int) reader.nextInt());
                }
            } else {
                // Unrecognised names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so driverId may appear anywhere among the
        // keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
        }
        // obj is unmanaged, so its setters only stored plain field values; copyToRealm is where a
        // row gets created.
        return realm.copyToRealm(obj);
    }

    @SuppressWarnings("cast")
    public static HomeAnalytics copyOrUpdate(Realm realm, HomeAnalytics object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            // The field a of the object's Realm is compared with that of the target, and the call
            // throws when they differ; a proxy with no Realm passes this check.
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.a != realm.a) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }

        // An object already managed in a Realm on the same file path is returned as is, with
        // nothing copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts, so repeated references
        // within one call resolve to one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HomeAnalytics) cachedRealmObject;
        } else {
            HomeAnalytics realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.a(HomeAnalytics.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks up the row by primary key; NO_MATCH leaves nothing to update, so canUpdate
                // drops to false and the method falls back to copy.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId());
                if (rowIndex == TableOrView.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Stages the found row in the thread-local context with defaults rejected.
                        // realm$injectObjectContext reads this context, so the proxy built next
                        // binds to that row and its construction cannot overwrite the stored
                        // values.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.d.a(HomeAnalytics.class), false, Collections.<String> emptyList());
                        realmObject = new HomeAnalyticsRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Clearing in finally keeps this row out of the context for later work on
                        // the thread, even when construction throws.
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                // update copies every field except driverId, which already matches the row.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's driverId with defaults rejected. The result is
     * cached before any field is copied, then the remaining seven fields are copied through the
     * proxy setters. A cache hit returns the earlier result without creating a row.
     */
    public static HomeAnalytics copy(Realm realm, HomeAnalytics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HomeAnalytics) cachedRealmObject;
        } else {
            // rejecting default values
            HomeAnalytics realmObject = realm.a(HomeAnalytics.class, ((HomeAnalyticsRealmProxyInterface) newObject).realmGet$driverId(), false, Collections.<String>emptyList());
            // Caching right after the row exists means any later lookup of newObject in the same
            // operation gets this object instead of a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$rate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$rate());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$skip(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$skip());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$cancel(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$cancel());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$acceptRate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$acceptRate());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$pickupRate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$pickupRate());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$amoutToday(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$amoutToday());
            ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$countOptions(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$countOptions());
            return realmObject;
        }
    }

    /**
     * Writes one object into the table through native setters, without building a proxy, and
     * returns its row index. If a row with the same driverId already exists, the method calls
     * Table.throwDuplicatePrimaryKeyException instead of updating it.
     */
    public static long insert(Realm realm, HomeAnalytics object, Map<RealmModel,Long> cache) {
        // An object already managed in this same Realm file is not written again; its existing row
        // index is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(HomeAnalytics.class);
        // The native pointer is fetched once so every set below targets this table without further
        // lookups.
        long tableNativePtr = table.getNativeTablePointer();
        HomeAnalyticsColumnInfo columnInfo = (HomeAnalyticsColumnInfo) realm.d.a(HomeAnalytics.class);
        long pkColumnIndex = table.getPrimaryKey();
        Integer primaryKeyValue = ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId();
        long rowIndex = TableOrView.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId());
        }
        if (rowIndex == TableOrView.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The index is cached before the columns are filled, so the map records where this object
        // went.
        cache.put(object, rowIndex);
        // Writes every non-key field by column index; driverId was already set when the row was
        // added.
        Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$rate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skipIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$skip(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.cancelIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$cancel(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.acceptRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$acceptRate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.pickupRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$pickupRate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.amoutTodayIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$amoutToday(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.countOptionsIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$countOptions(), false);
        return rowIndex;
    }

    /**
     * Bulk variant of insert. Table, native pointer, column info and key column are looked up
     * once, then the single-object steps run for each object not already in cache, so an object
     * repeated in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(HomeAnalytics.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeAnalyticsColumnInfo columnInfo = (HomeAnalyticsColumnInfo) realm.d.a(HomeAnalytics.class);
        long pkColumnIndex = table.getPrimaryKey();
        RealmModel object = null;
        while (objects.hasNext()) {
            // Every element is cast to HomeAnalytics, so any other RealmModel type in the iterator
            // throws ClassCastException.
            object = (HomeAnalytics) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed in this file are recorded with their row index but
                    // not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Integer primaryKeyValue = ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId();
                long rowIndex = TableOrView.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId());
                }
                if (rowIndex == TableOrView.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId(), false);
                } else {
                    // A key inserted earlier in this same loop also counts. E.g. two distinct
                    // unmanaged objects both with driverId 7: the first adds a row, the second
                    // finds it and stops the batch here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$rate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.skipIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$skip(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.cancelIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$cancel(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.acceptRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$acceptRate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.pickupRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$pickupRate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.amoutTodayIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$amoutToday(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.countOptionsIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$countOptions(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same driverId is reused and overwritten instead of raising a
     * duplicate-key error; returns the index of the row written.
     */
    public static long insertOrUpdate(Realm realm, HomeAnalytics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(HomeAnalytics.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeAnalyticsColumnInfo columnInfo = (HomeAnalyticsColumnInfo) realm.d.a(HomeAnalytics.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = TableOrView.NO_MATCH;
        Integer primaryKeyValue = ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId());
        }
        // A new row is added only when no row carries this key; otherwise the seven non-key
        // columns of the found row are overwritten below.
        if (rowIndex == TableOrView.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId(), false);
        }
        cache.put(object, rowIndex);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$rate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skipIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$skip(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.cancelIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$cancel(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.acceptRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$acceptRate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.pickupRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$pickupRate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.amoutTodayIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$amoutToday(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.countOptionsIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$countOptions(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert with the lookups hoisted out of the loop. If two distinct objects share a
     * driverId, the later one's values overwrite the earlier one's in the same row, e.g. rates 1.0
     * then 2.0 leave 2.0 stored.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(HomeAnalytics.class);
        long tableNativePtr = table.getNativeTablePointer();
        HomeAnalyticsColumnInfo columnInfo = (HomeAnalyticsColumnInfo) realm.d.a(HomeAnalytics.class);
        long pkColumnIndex = table.getPrimaryKey();
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (HomeAnalytics) objects.next();
            if(!cache.containsKey(object)) {
                // As in bulk insert, an object managed in this file is only recorded with its
                // current row index.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = TableOrView.NO_MATCH;
                Integer primaryKeyValue = ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId());
                }
                if (rowIndex == TableOrView.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((HomeAnalyticsRealmProxyInterface) object).realmGet$driverId(), false);
                }
                cache.put(object, rowIndex);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$rate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.skipIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$skip(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.cancelIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$cancel(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.acceptRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$acceptRate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.pickupRateIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$pickupRate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.amoutTodayIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$amoutToday(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.countOptionsIndex, rowIndex, ((HomeAnalyticsRealmProxyInterface) object).realmGet$countOptions(), false);
            }
        }
    }

    /**
     * Builds an unmanaged HomeAnalytics holding the current values of a managed one, or returns
     * null past maxDepth or for null input. The cache keeps one copy per source, tagged with the
     * shallowest depth it was reached at.
     */
    public static HomeAnalytics createDetachedCopy(HomeAnalytics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // E.g. currentDepth 3 with maxDepth 2 returns null, while a depth equal to maxDepth is
        // still copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        HomeAnalytics unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomeAnalytics) cachedObject.object;
            }
            unmanagedObject = (HomeAnalytics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new HomeAnalytics();
            // Cached before its fields are filled, so any later reach of the same source within
            // this call returns this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$driverId(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$driverId());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$rate(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$rate());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$skip(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$skip());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$cancel(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$cancel());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$acceptRate(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$acceptRate());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$pickupRate(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$pickupRate());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$amoutToday(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$amoutToday());
        ((HomeAnalyticsRealmProxyInterface) unmanagedObject).realmSet$countOptions(((HomeAnalyticsRealmProxyInterface) realmObject).realmGet$countOptions());
        return unmanagedObject;
    }

    /**
     * Copies the seven non-key fields from newObject onto the managed realmObject. driverId is
     * left alone because realmObject was found by that key, and its setter throws once
     * construction has finished.
     */
    public static HomeAnalytics update(Realm realm, HomeAnalytics realmObject, HomeAnalytics newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$rate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$rate());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$skip(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$skip());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$cancel(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$cancel());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$acceptRate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$acceptRate());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$pickupRate(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$pickupRate());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$amoutToday(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$amoutToday());
        ((HomeAnalyticsRealmProxyInterface) realmObject).realmSet$countOptions(((HomeAnalyticsRealmProxyInterface) newObject).realmGet$countOptions());
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its high and low halves, e.g. index 5
        // gives 5 and index 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // getClass is used rather than instanceof, so an instance of any subclass is never equal
        // to this one.
        if (getClass() != o.getClass()) return false;

        HomeAnalyticsRealmProxy aHomeAnalytics = (HomeAnalyticsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHomeAnalytics.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison, under which two null paths count as equal; the table-name
        // check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHomeAnalytics.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aHomeAnalytics.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // Name of the backing table; validateTable checks for and opens this same string.
        return "class_HomeAnalytics";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a managed object. With update true it first tries to bind a proxy to
     * the row whose driverId matches; with no match, or update false, it creates a new row from
     * driverId. Only keys present in json are then set, so absent fields keep their current or
     * default values, and a JSON null for any of them throws.
     */
    public static HomeAnalytics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded; this list is passed only when creating a new row.
        final List<String> excludeFields = Collections.<String> emptyList();
        HomeAnalytics obj = null;
        if (update) {
            Table table = realm.a(HomeAnalytics.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // isNull is also true for a missing key, so a null or absent driverId skips the lookup
            // and leaves rowIndex at NO_MATCH.
            if (!json.isNull("driverId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("driverId"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are rejected here, as in copyOrUpdate, so binding to the existing
                    // row cannot overwrite it during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.d.a(HomeAnalytics.class), false, Collections.<String> emptyList());
                    obj = new HomeAnalyticsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            if (json.has("driverId")) {
                if (json.isNull("driverId")) {
                    obj = (HomeAnalyticsRealmProxy) realm.a(HomeAnalytics.class, null, true, excludeFields);
                } else {
                    obj = (HomeAnalyticsRealmProxy) realm.a(HomeAnalytics.class, json.getInt("driverId"), true, excludeFields);
                }
            } else {
                // A missing driverId fails before any row is created or any field is set.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'driverId'.");
            }
        }
        // has checks presence, and isNull then separates an explicit null, which throws, from a
        // value. E.g. {"driverId":3,"rate":null} throws only after the row for 3 has already been
        // obtained.
        if (json.has("rate")) {
            if (json.isNull("rate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rate' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$rate((float) json.getDouble("rate"));
            }
        }
        if (json.has("skip")) {
            if (json.isNull("skip")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skip' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$skip((float) json.getDouble("skip"));
            }
        }
        if (json.has("cancel")) {
            if (json.isNull("cancel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cancel' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$cancel((float) json.getDouble("cancel"));
            }
        }
        if (json.has("acceptRate")) {
            if (json.isNull("acceptRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'acceptRate' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$acceptRate((float) json.getDouble("acceptRate"));
            }
        }
        if (json.has("pickupRate")) {
            if (json.isNull("pickupRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pickupRate' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$pickupRate((float) json.getDouble("pickupRate"));
            }
        }
        if (json.has("amoutToday")) {
            if (json.isNull("amoutToday")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amoutToday' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$amoutToday((float) json.getDouble("amoutToday"));
            }
        }
        // getInt truncates fractional numbers, e.g. 2.9 becomes 2, unlike the stream parser, which
        // rejects them.
        if (json.has("countOptions")) {
            if (json.isNull("countOptions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'countOptions' to null.");
            } else {
                ((HomeAnalyticsRealmProxyInterface) obj).realmSet$countOptions((int) json.getInt("countOptions"));
            }
        }
        return obj;
    }

    /**
     * Checks that an opened file's class_HomeAnalytics table matches this model and returns its
     * resolved column indices. A null stored in the primary key throws IllegalStateException;
     * every other mismatch throws RealmMigrationNeededException.
     */
    public static HomeAnalyticsColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_HomeAnalytics")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'HomeAnalytics' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_HomeAnalytics");
        final long columnCount = table.getColumnCount();
        // Fewer than 8 columns always fails. More than 8 is tolerated, with a debug log, only when
        // allowExtraColumns is true; e.g. 9 columns pass with that flag and fail without it.
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column's name to its type, extra columns included, so each field check below
        // works by name, not position.
        for (long i = 0; i < columnCount; ++i) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the field checks so the key and nullability checks below can
        // use them.
        final HomeAnalyticsColumnInfo columnInfo = new HomeAnalyticsColumnInfo(sharedRealm.getPath(), table);

        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'driverId' in existing Realm file. @PrimaryKey was added.");
        } else {
            // The key must sit on the column resolved for driverId; a key on any other column
            // fails, and the message names that column.
            if (table.getPrimaryKey() != columnInfo.driverIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field driverId");
            }
        }

        if (!columnTypes.containsKey("driverId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'driverId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("driverId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'driverId' in existing Realm file.");
        }
        // A nullable key column is accepted only when no row holds null in it, which is checked by
        // searching for the first null.
        if (table.isColumnNullable(columnInfo.driverIdIndex)
                && table.findFirstNull(columnInfo.driverIdIndex) != TableOrView.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'driverId'. Either maintain the same type for primary key field 'driverId', or remove the object with null value before migration.");
        }
        // driverId must also carry a search index, or the file needs migration.
        if (!table.hasSearchIndex(table.getColumnIndex("driverId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'driverId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("rate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rate") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'rate' in existing Realm file.");
        }
        // Each non-key field must be non-nullable, because the getters return primitive float or
        // int.
        if (table.isColumnNullable(columnInfo.rateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rate' does support null values in the existing Realm file. Use corresponding boxed type for field 'rate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("skip")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'skip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("skip") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'skip' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.skipIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'skip' does support null values in the existing Realm file. Use corresponding boxed type for field 'skip' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cancel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cancel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cancel") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'cancel' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.cancelIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cancel' does support null values in the existing Realm file. Use corresponding boxed type for field 'cancel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("acceptRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'acceptRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("acceptRate") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'acceptRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.acceptRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'acceptRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'acceptRate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pickupRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pickupRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pickupRate") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'pickupRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pickupRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pickupRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'pickupRate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amoutToday")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'amoutToday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amoutToday") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'float' for field 'amoutToday' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.amoutTodayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'amoutToday' does support null values in the existing Realm file. Use corresponding boxed type for field 'amoutToday' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("countOptions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'countOptions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countOptions") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'countOptions' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.countOptionsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'countOptions' does support null values in the existing Realm file. Use corresponding boxed type for field 'countOptions' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all eight fields passed their name, type and nullability checks.
        return columnInfo;
    }
}
