/*
 * Maps the RequestTracking model onto a stored table with four columns: a string primary key
 * requestKey, two nullable strings startLocation and endLocation, and a non-null boolean
 * isTrackingReceive. The nested column-info class resolves each field's column index once. Proxy
 * instances then read and write their bound row through those indices, so
 * realm$injectObjectContext must have filled columnInfo and proxyState before any accessor runs.
 * Static helpers build the schema, check an existing table against it, and bring data in from a
 * JSONObject, a JsonReader, a plain object being copied or updated, or direct writes through the
 * native table pointer in insert and insertOrUpdate. createDetachedCopy goes the other way, and
 * equals and hashCode identify a proxy by realm path, table name and row index.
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

import vn.galvevik.model.RequestTracking;

/**
 * Each instance stands for one stored row. columnInfo and proxyState are only assigned in
 * realm$injectObjectContext, so they stay null until that has run.
 */
public class RequestTrackingRealmProxy extends RequestTracking
        implements RealmObjectProxy, RequestTrackingRealmProxyInterface {

    /**
     * Holds the column index of each field in the table, so accessors can address cells by number
     * rather than by name. The same four indices are also gathered into a name-to-index map, which
     * is handed on at the end of the constructor and of copyColumnInfoFrom.
     */
    public static final class RequestTrackingColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column indices, valid only for the table they were resolved against; a table with a
         * different layout needs a new instance or copyColumnInfoFrom.
         */
        public long requestKeyIndex;
        public long startLocationIndex;
        public long endLocationIndex;
        public long isTrackingReceiveIndex;

        public RequestTrackingColumnInfo(String path, Table table) {
            // Sized for the four fields; the map is passed on only after all four entries are in.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.requestKeyIndex = a(path, table, "RequestTracking", "requestKey");
            indicesMap.put("requestKey", this.requestKeyIndex);
            this.startLocationIndex = a(path, table, "RequestTracking", "startLocation");
            indicesMap.put("startLocation", this.startLocationIndex);
            this.endLocationIndex = a(path, table, "RequestTracking", "endLocation");
            indicesMap.put("endLocation", this.endLocationIndex);
            this.isTrackingReceiveIndex = a(path, table, "RequestTracking", "isTrackingReceive");
            indicesMap.put("isTrackingReceive", this.isTrackingReceiveIndex);

            a(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final RequestTrackingColumnInfo otherInfo = (RequestTrackingColumnInfo) other;
            this.requestKeyIndex = otherInfo.requestKeyIndex;
            this.startLocationIndex = otherInfo.startLocationIndex;
            this.endLocationIndex = otherInfo.endLocationIndex;
            this.isTrackingReceiveIndex = otherInfo.isTrackingReceiveIndex;

            a(otherInfo.getIndicesMap());
        }

        @Override
        public final RequestTrackingColumnInfo clone() {
            return (RequestTrackingColumnInfo) super.clone();
        }

    }
    /**
     * Column indices used by every accessor of this instance, taken from the object context at
     * injection.
     */
    public RequestTrackingColumnInfo columnInfo;
    /**
     * Links this instance to its realm, row, default-value flag and excluded fields; null until
     * injection.
     */
    public ProxyState<RequestTracking> proxyState;
    /**
     * Field names in column declaration order. The list is wrapped unmodifiable because
     * getFieldNames hands out this same shared instance.
     */
    public static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("requestKey");
        fieldNames.add("startLocation");
        fieldNames.add("endLocation");
        fieldNames.add("isTrackingReceive");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished, so later setter calls write through the row instead of taking
     * the under-construction path. This dereferences proxyState, so the object context must
     * already be injected when this body runs.
     */
    public RequestTrackingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RequestTrackingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RequestTracking>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$requestKey() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requestKeyIndex);
    }

    /**
     * During construction any value is dropped. Once construction has finished, every call throws
     * RealmException, even one with the current value, so the key of a stored row cannot be
     * changed here.
     */
    public void realmSet$requestKey(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().b();
        throw new io.realm.exceptions.RealmException("Primary key field 'requestKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$startLocation() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startLocationIndex);
    }

    public void realmSet$startLocation(String value) {
        // Two paths. While under construction, the value is written only when default values are
        // accepted, and it goes through the table with a final true flag. Once constructed, it
        // goes through the row after the b() call. In both paths null becomes a null cell, which
        // the nullable string column allows.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLocationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.startLocationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLocationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.startLocationIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$endLocation() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.endLocationIndex);
    }

    public void realmSet$endLocation(String value) {
        // Same two-path logic as realmSet$startLocation, applied to the endLocation column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLocationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.endLocationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endLocationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.endLocationIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isTrackingReceive() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTrackingReceiveIndex);
    }

    public void realmSet$isTrackingReceive(boolean value) {
        // No null branch is needed: the parameter is a primitive and the column is non-nullable.
        // Otherwise this follows the same two paths as the string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isTrackingReceiveIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.isTrackingReceiveIndex, value);
    }

    /**
     * Idempotent: if the schema already has RequestTracking, that entry is returned unchanged
     * rather than redefined. Only requestKey is declared with both of the first two flags true,
     * and only isTrackingReceive with the last flag true.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("RequestTracking")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RequestTracking");
            realmObjectSchema.a("requestKey", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.a("startLocation", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("endLocation", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("isTrackingReceive", RealmFieldType.BOOLEAN, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("RequestTracking");
    }

    /**
     * Checks the stored table against this model and returns column info for it, throwing
     * RealmMigrationNeededException at the first mismatch. The order is: table present, column
     * count, primary key, then for each field its presence, type and nullability, plus a search
     * index for requestKey.
     */
    public static RequestTrackingColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_RequestTracking")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RequestTracking' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RequestTracking");
        final long columnCount = table.getColumnCount();
        // With 3 columns this always fails. With 5 columns it passes only when allowExtraColumns
        // is true, and then only logs the count.
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects every column's name and type, extra ones included, so the checks below find
        // fields by name rather than by position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the primary key check because that check compares the table's key column
        // with requestKeyIndex.
        final RequestTrackingColumnInfo columnInfo = new RequestTrackingColumnInfo(sharedRealm.getPath(), table);

        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'requestKey' in existing Realm file. @PrimaryKey was added.");
        } else {
            // A key on any other column is reported by that column's name, so the message names
            // the old key field.
            if (table.getPrimaryKey() != columnInfo.requestKeyIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field requestKey");
            }
        }

        if (!columnTypes.containsKey("requestKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requestKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requestKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'requestKey' in existing Realm file.");
        }
        // requestKey must be nullable in the file, which matches the JSON and insert paths that
        // accept and look up a null key.
        if (!table.isColumnNullable(columnInfo.requestKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'requestKey' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Besides being nullable, requestKey must carry a search index.
        if (!table.hasSearchIndex(table.getColumnIndex("requestKey"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'requestKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("startLocation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'startLocation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startLocation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'startLocation' in existing Realm file.");
        }
        // Both location strings must be nullable, matching the setters that store null as a null
        // cell.
        if (!table.isColumnNullable(columnInfo.startLocationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'startLocation' is required. Either set @Required to field 'startLocation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("endLocation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'endLocation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("endLocation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'endLocation' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.endLocationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'endLocation' is required. Either set @Required to field 'endLocation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isTrackingReceive")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isTrackingReceive' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isTrackingReceive") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isTrackingReceive' in existing Realm file.");
        }
        // Opposite rule from the strings: the boolean column must not be nullable.
        if (table.isColumnNullable(columnInfo.isTrackingReceiveIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isTrackingReceive' does support null values in the existing Realm file. Use corresponding boxed type for field 'isTrackingReceive' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Same table name that validateTable looks up.
     */
    public static String getTableName() {
        return "class_RequestTracking";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RequestTracking createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RequestTrackingRealmProxy obj = null;
        if (update) {
            Table table = realm.a(RequestTracking.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. So with update true, a
            // missing requestKey first looks for a null-keyed row, and only if none is found does
            // the presence check below throw.
            if (json.isNull("requestKey")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("requestKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set only around the proxy constructor, which reads it through
                // injection, and it is cleared in finally so a failure leaves no stale context for
                // the next proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.d.a(RequestTracking.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RequestTrackingRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Tested with has, not isNull, so an explicit JSON null is accepted as the key and
            // creates a null-keyed object.
            if (!json.has("requestKey")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'requestKey'.");
            }
            if (json.isNull("requestKey")) {
                obj = (io.realm.RequestTrackingRealmProxy) realm.a(RequestTracking.class, null, true, excludeFields);
            } else {
                obj = (io.realm.RequestTrackingRealmProxy) realm.a(RequestTracking.class, json.getString("requestKey"), true, excludeFields);
            }
        }
        // For each string field, a JSON null is stored as null and an absent key leaves the field
        // untouched.
        if (json.has("startLocation")) {
            if (json.isNull("startLocation")) {
                obj.realmSet$startLocation(null);
            } else {
                obj.realmSet$startLocation((java.lang.String) json.getString("startLocation"));
            }
        }
        if (json.has("endLocation")) {
            if (json.isNull("endLocation")) {
                obj.realmSet$endLocation(null);
            } else {
                obj.realmSet$endLocation((java.lang.String) json.getString("endLocation"));
            }
        }
        // isTrackingReceive is non-nullable: a JSON null is rejected, but an absent key is simply
        // skipped.
        if (json.has("isTrackingReceive")) {
            if (json.isNull("isTrackingReceive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isTrackingReceive' to null.");
            } else {
                obj.realmSet$isTrackingReceive((boolean) json.getBoolean("isTrackingReceive"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RequestTracking createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final RequestTracking obj = new RequestTracking();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("requestKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$requestKey(null);
                } else {
                    obj.realmSet$requestKey((java.lang.String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("startLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$startLocation(null);
                } else {
                    obj.realmSet$startLocation((java.lang.String) reader.nextString());
                }
            } else if (name.equals("endLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$endLocation(null);
                } else {
                    obj.realmSet$endLocation((java.lang.String) reader.nextString());
                }
            } else if (name.equals("isTrackingReceive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, but the exception still ends the read
                    // and no object is stored.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isTrackingReceive' to null.");
                } else {
                    obj.realmSet$isTrackingReceive((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'requestKey'.");
        }
        // Only reached once the full object was read and a key was seen.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed RequestTracking for the given object. A proxy whose realm differs in its a
     * field is rejected. A proxy already in a realm with the same path is returned as is. An
     * object already handled in this pass comes from the cache. With update true and a row
     * matching its requestKey, that row is wrapped and overwritten through update; every other
     * case goes to copy, which creates a new row.
     */
    public static RequestTracking copyOrUpdate(Realm realm, RequestTracking object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                // This check runs before the same-path shortcut below, so a proxy failing it is
                // never returned unchanged.
                if (proxy.realmGet$proxyState().getRealm$realm().a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for the whole pass, so an
        // object reached twice yields one row.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RequestTracking) cachedRealmObject;
        } else {
            RequestTracking realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.a(RequestTracking.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((RequestTrackingRealmProxyInterface) object).realmGet$requestKey();
                long rowIndex = Table.NO_MATCH;
                // A null key looks for the row whose key is null, matching the nullable key
                // column.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.d.a(RequestTracking.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RequestTrackingRealmProxy();
                        // Cached before update runs, so another lookup of the same source in this
                        // pass returns this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row carries this key, so the object is copied as new; copy still receives
                    // the original update flag.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a row keyed by the source's requestKey and caches it before copying fields, so the
     * mapping exists even while the copy is in progress. Only the three non-key fields are then
     * copied through the proxy setters, because the key was already given when the row was
     * created.
     */
    public static RequestTracking copy(Realm realm, RequestTracking newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RequestTracking) cachedRealmObject;
        } else {
            RequestTracking realmObject = realm.a(RequestTracking.class, ((RequestTrackingRealmProxyInterface) newObject).realmGet$requestKey(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((RequestTrackingRealmProxyInterface) realmObject).realmSet$startLocation(((RequestTrackingRealmProxyInterface) newObject).realmGet$startLocation());
            ((RequestTrackingRealmProxyInterface) realmObject).realmSet$endLocation(((RequestTrackingRealmProxyInterface) newObject).realmGet$endLocation());
            ((RequestTrackingRealmProxyInterface) realmObject).realmSet$isTrackingReceive(((RequestTrackingRealmProxyInterface) newObject).realmGet$isTrackingReceive());
            return realmObject;
        }
    }

    /**
     * Writes the object straight into the native table without creating a proxy, and returns its
     * row index. A proxy already in a realm with the same path is not rewritten; its current row
     * index is returned. Otherwise the key is looked up, with null matching a null key, and a new
     * row is added when no row has it. Null strings are skipped, leaving the new row's default,
     * while the boolean is always written.
     */
    public static long insert(Realm realm, RequestTracking object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.a(RequestTracking.class);
        long tableNativePtr = table.getNativeTablePointer();
        RequestTrackingColumnInfo columnInfo = (RequestTrackingColumnInfo) realm.d.a(RequestTracking.class);
        long pkColumnIndex = table.getPrimaryKey();
        String realmGet$requestKey = ((RequestTrackingRealmProxyInterface) object).realmGet$requestKey();
        long rowIndex = 0;
        if (realmGet$requestKey == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$requestKey);
        }
        // -1 means no row has this key yet, so a new row is added with it.
        if (rowIndex == -1) {
            rowIndex = table.addEmptyRowWithPrimaryKey(realmGet$requestKey, false);
        } else {
            // An existing key is passed to Table.throwDuplicatePrimaryKeyException instead of
            // adding a row.
            Table.throwDuplicatePrimaryKeyException(realmGet$requestKey);
        }
        // Records the row for this source object so callers can resolve it later by identity.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$startLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$startLocation();
        if (realmGet$startLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
        }
        String realmGet$endLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$endLocation();
        if (realmGet$endLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endLocationIndex, rowIndex, realmGet$endLocation, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackingReceiveIndex, rowIndex, ((RequestTrackingRealmProxyInterface) object).realmGet$isTrackingReceive(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Table, pointer, column info and key column are fetched once for all
     * objects. Objects already in the cache are skipped, so a repeated object is written once. A
     * same-realm proxy is recorded with its row index and not rewritten. For each other object,
     * the lookup, key handling and writes match single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(RequestTracking.class);
        long tableNativePtr = table.getNativeTablePointer();
        RequestTrackingColumnInfo columnInfo = (RequestTrackingColumnInfo) realm.d.a(RequestTracking.class);
        long pkColumnIndex = table.getPrimaryKey();
        RequestTracking object = null;
        while (objects.hasNext()) {
            object = (RequestTracking) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                            continue;
                        }
                    }
                }
                String realmGet$requestKey = ((RequestTrackingRealmProxyInterface) object).realmGet$requestKey();
                long rowIndex = 0;
                if (realmGet$requestKey == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$requestKey);
                }
                if (rowIndex == -1) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(realmGet$requestKey, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(realmGet$requestKey);
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$startLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$startLocation();
                if (realmGet$startLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
                }
                String realmGet$endLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$endLocation();
                if (realmGet$endLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endLocationIndex, rowIndex, realmGet$endLocation, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackingReceiveIndex, rowIndex, ((RequestTrackingRealmProxyInterface) object).realmGet$isTrackingReceive(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same key is reused and overwritten rather
     * than passed to the duplicate-key call, and null strings are written as null cells. Example:
     * a stored row k1 with startLocation "A", given an object k1 with startLocation null, ends
     * with startLocation null.
     */
    public static long insertOrUpdate(Realm realm, RequestTracking object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.a(RequestTracking.class);
        long tableNativePtr = table.getNativeTablePointer();
        RequestTrackingColumnInfo columnInfo = (RequestTrackingColumnInfo) realm.d.a(RequestTracking.class);
        long pkColumnIndex = table.getPrimaryKey();
        String realmGet$requestKey = ((RequestTrackingRealmProxyInterface) object).realmGet$requestKey();
        long rowIndex = 0;
        if (realmGet$requestKey == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$requestKey);
        }
        // Only a missing key adds a row; a found row is kept and its fields are overwritten below.
        if (rowIndex == -1) {
            rowIndex = table.addEmptyRowWithPrimaryKey(realmGet$requestKey, false);
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$startLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$startLocation();
        if (realmGet$startLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
        } else {
            // An explicit null is needed because the row may already hold an old value; insert
            // skips this since its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.startLocationIndex, rowIndex, false);
        }
        String realmGet$endLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$endLocation();
        if (realmGet$endLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endLocationIndex, rowIndex, realmGet$endLocation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLocationIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackingReceiveIndex, rowIndex, ((RequestTrackingRealmProxyInterface) object).realmGet$isTrackingReceive(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-realm shortcut as batch
     * insert. Each other object reuses or adds its keyed row and has all three fields overwritten,
     * nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(RequestTracking.class);
        long tableNativePtr = table.getNativeTablePointer();
        RequestTrackingColumnInfo columnInfo = (RequestTrackingColumnInfo) realm.d.a(RequestTracking.class);
        long pkColumnIndex = table.getPrimaryKey();
        RequestTracking object = null;
        while (objects.hasNext()) {
            object = (RequestTracking) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                            continue;
                        }
                    }
                }
                String realmGet$requestKey = ((RequestTrackingRealmProxyInterface) object).realmGet$requestKey();
                long rowIndex = 0;
                if (realmGet$requestKey == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$requestKey);
                }
                if (rowIndex == -1) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(realmGet$requestKey, false);
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$startLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$startLocation();
                if (realmGet$startLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLocationIndex, rowIndex, false);
                }
                String realmGet$endLocation = ((RequestTrackingRealmProxyInterface) object).realmGet$endLocation();
                if (realmGet$endLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endLocationIndex, rowIndex, realmGet$endLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endLocationIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackingReceiveIndex, rowIndex, ((RequestTrackingRealmProxyInterface) object).realmGet$isTrackingReceive(), false);
            }
        }
    }

    /**
     * Builds a plain RequestTracking holding the values of a managed one, or returns null when
     * past maxDepth or given null. The cache keeps, for each source, the copy and the smallest
     * depth at which it was filled. A copy cached at the same or a smaller depth is reused
     * unchanged, while one reached again at a smaller depth is refilled and takes the smaller
     * depth. Example: cached at depth 2 and reached at depth 1, it is refilled and minDepth
     * becomes 1; reached later at depth 3, it is returned as is.
     */
    public static RequestTracking createDetachedCopy(RequestTracking realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        RequestTracking standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (RequestTracking) cachedObject.object;
            } else {
                standaloneObject = (RequestTracking) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RequestTracking();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RequestTrackingRealmProxyInterface) standaloneObject).realmSet$requestKey(((RequestTrackingRealmProxyInterface) realmObject).realmGet$requestKey());
        ((RequestTrackingRealmProxyInterface) standaloneObject).realmSet$startLocation(((RequestTrackingRealmProxyInterface) realmObject).realmGet$startLocation());
        ((RequestTrackingRealmProxyInterface) standaloneObject).realmSet$endLocation(((RequestTrackingRealmProxyInterface) realmObject).realmGet$endLocation());
        ((RequestTrackingRealmProxyInterface) standaloneObject).realmSet$isTrackingReceive(((RequestTrackingRealmProxyInterface) realmObject).realmGet$isTrackingReceive());
        return standaloneObject;
    }

    /**
     * Overwrites the three non-key fields of a managed object from newObject through the proxy
     * setters and returns that same object. requestKey is left alone because copyOrUpdate found
     * this row by that key, so both objects already share it.
     */
    public static RequestTracking update(Realm realm, RequestTracking realmObject, RequestTracking newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RequestTrackingRealmProxyInterface) realmObject).realmSet$startLocation(((RequestTrackingRealmProxyInterface) newObject).realmGet$startLocation());
        ((RequestTrackingRealmProxyInterface) realmObject).realmSet$endLocation(((RequestTrackingRealmProxyInterface) newObject).realmGet$endLocation());
        ((RequestTrackingRealmProxyInterface) realmObject).realmSet$isTrackingReceive(((RequestTrackingRealmProxyInterface) newObject).realmGet$isTrackingReceive());
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RequestTrackingRealmProxy.class != o.getClass()) {
            return false;
        }

        RequestTrackingRealmProxy aRequestTracking = (RequestTrackingRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRequestTracking.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRequestTracking.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRequestTracking.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Combines the same three values that equals compares, using the 17/31 scheme, and folds the
     * long row index to an int by XOR of its two halves. Example: index 5 contributes 5, since its
     * upper half is zero, while index 2^32 + 5 contributes 4, because 1 XOR 5 is 4.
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

}
