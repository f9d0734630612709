// Part of the Cloud Firestore stand-in: the in-process store behind FirebaseFirestore. Collections are
// kept by path ("fgchats/v1/room1"), each an insertion-ordered map of document id to fields. Writes
// resolve FieldValue markers and then re-run every listening query, whose listeners get the new
// snapshot and its DocumentChanges on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocalStore {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    /** A listening query and the documents its listener saw last. */
    private final class Watch implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        List<QueryDocumentSnapshot> last = new ArrayList<>();
        volatile boolean active = true;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            watches.remove(this);
        }

        void refresh() {
            final List<QueryDocumentSnapshot> now = run(query);
            final List<DocumentChange> changes = diff(last, now);
            final boolean first = !initialSent;
            initialSent = true;
            last = now;
            if (changes.isEmpty() && !first) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        listener.onEvent(new QuerySnapshot(query, now, changes), null);
                    }
                }
            });
        }

        boolean initialSent;
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Watch w = new Watch(query, listener);
        watches.add(w);
        w.refresh();
        return w;
    }

    synchronized String add(String collectionPath, Map<String, Object> data) {
        String id = autoId();
        set(collectionPath, id, data, false);
        return id;
    }

    /** Writes the document; with merge, fields not named in data are kept. */
    synchronized void set(String collectionPath, String id, Map<String, Object> data, boolean merge) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collectionPath, docs);
        }
        Map<String, Object> fields = merge && docs.containsKey(id) ? new LinkedHashMap<>(docs.get(id)) : new LinkedHashMap<String, Object>();
        Timestamp now = Timestamp.now();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            if (v instanceof FieldValue.ServerTimestamp) {
                // The marker is resolved right away with this device's clock, so listeners and
                // reads see a Timestamp at once; the library lets the server fill it in and, by
                // default, gives null for the field in local snapshots until the write is
                // confirmed.
                fields.put(e.getKey(), now);
            } else if (v instanceof FieldValue.Delete) {
                fields.remove(e.getKey());
            } else {
                fields.put(e.getKey(), v);
            }
        }
        docs.put(id, fields);
        changed(collectionPath);
    }

    synchronized void delete(String collectionPath, String id) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs != null && docs.remove(id) != null) {
            changed(collectionPath);
        }
    }

    synchronized Map<String, Object> get(String collectionPath, String id) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        Map<String, Object> d = docs == null ? null : docs.get(id);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(query.collectionPath);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                if (query.matches(e.getValue())) {
                    result.add(new QueryDocumentSnapshot(query.firestore.document(query.collectionPath + "/" + e.getKey()), e.getValue()));
                }
            }
        }
        query.sort(result);
        if (query.limit >= 0 && result.size() > query.limit) {
            result = new ArrayList<>(result.subList(0, (int) query.limit));
        }
        return result;
    }

    private void changed(String collectionPath) {
        for (Watch w : watches) {
            if (w.query.collectionPath.equals(collectionPath)) {
                w.refresh();
            }
        }
    }

    private static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        Map<String, Integer> oldIndex = new HashMap<>();
        for (int i = 0; i < before.size(); i++) {
            oldIndex.put(before.get(i).getId(), i);
        }
        Map<String, Integer> newIndex = new HashMap<>();
        for (int i = 0; i < after.size(); i++) {
            newIndex.put(after.get(i).getId(), i);
        }
        for (int i = 0; i < before.size(); i++) {
            QueryDocumentSnapshot d = before.get(i);
            if (!newIndex.containsKey(d.getId())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, d, i, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot d = after.get(i);
            Integer o = oldIndex.get(d.getId());
            if (o == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, d, -1, i));
            } else if (!before.get(o).getData().equals(d.getData()) || o != i) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, o, i));
            }
        }
        return changes;
    }

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    static String autoId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
