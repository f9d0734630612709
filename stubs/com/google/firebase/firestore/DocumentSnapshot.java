// Stand-in for Cloud Firestore (com.google.firebase.firestore.DocumentSnapshot): a document's fields at one moment.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    @Nullable
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, @Nullable Map<String, Object> data) {
        this.reference = reference;
        this.data = data == null ? null : new LinkedHashMap<>(data);
    }

    @NonNull
    public String getId() {
        return reference.getId();
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    @Nullable
    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    public boolean contains(@NonNull String field) {
        return data != null && data.containsKey(field);
    }

    @Nullable
    public Object get(@NonNull String field) {
        // Only a top-level key is looked up here, whereas the library's get() also reads a dotted
        // name such as "a.b" as a path into nested maps.
        return data == null ? null : data.get(field);
    }

    @Nullable
    public String getString(@NonNull String field) {
        Object v = get(field);
        return v == null ? null : (String) v;
    }

    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        return (Boolean) get(field);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Object v = get(field);
        return v == null ? null : ((Number) v).longValue();
    }

    @Nullable
    public Double getDouble(@NonNull String field) {
        Object v = get(field);
        return v == null ? null : ((Number) v).doubleValue();
    }

    @Nullable
    public Timestamp getTimestamp(@NonNull String field) {
        Object v = get(field);
        if (v instanceof Date) {
            return new Timestamp((Date) v);
        }
        return (Timestamp) v;
    }

    @Nullable
    public Date getDate(@NonNull String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
