// Stand-in for Cloud Firestore (com.google.firebase.firestore.Query): an ordered, optionally limited
// read of one collection in the in-process store. Ordering by a field leaves out documents without it.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<String> orderFields;
    final List<Direction> orderDirections;
    final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = Collections.unmodifiableList(new ArrayList<>(orderFields));
        this.orderDirections = Collections.unmodifiableList(new ArrayList<>(orderDirections));
        this.limit = limit;
    }

    @NonNull
    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, fields, directions, limit);
    }

    @NonNull
    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, orderFields, orderDirections, limit);
    }

    /** The listener first gets every matching document as ADDED, then each change; call remove() to stop. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(this, listener);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = firestore.store.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, docs.get(i), -1, i));
        }
        return Tasks.forResult(new QuerySnapshot(this, docs, changes));
    }

    boolean matches(Map<String, Object> data) {
        for (String f : orderFields) {
            if (!data.containsKey(f)) {
                return false;
            }
        }
        return true;
    }

    void sort(List<QueryDocumentSnapshot> docs) {
        Collections.sort(docs, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (int i = 0; i < orderFields.size(); i++) {
                    int c = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (c != 0) {
                        return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                    }
                }
                int c = a.getId().compareTo(b.getId());
                boolean lastDesc = !orderDirections.isEmpty() && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
                return lastDesc ? -c : c;
            }
        });
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, then anything else by text. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // Double.compare puts NaN after every other number here, whereas the library
                // orders NaN before all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return toTimestamp(a).compareTo(toTimestamp(b));
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                // Any other value, such as a list, map, byte blob or reference, is ordered here by
                // its toString text, whereas the library first ranks bytes, references, geopoints,
                // arrays and maps as separate types and then compares within each type.
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static Timestamp toTimestamp(Object v) {
        return v instanceof Date ? new Timestamp((Date) v) : (Timestamp) v;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp || v instanceof Date) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
