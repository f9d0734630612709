// Stand-in for Cloud Firestore (com.google.firebase.firestore.DocumentReference): a document path in the in-process store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    private String parentPath() {
        return path.substring(0, path.lastIndexOf('/'));
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    @NonNull
    public Task<Void> set(@NonNull Map<String, Object> data) {
        firestore.store.set(parentPath(), getId(), data, false);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        if (firestore.store.get(parentPath(), getId()) == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                    FirebaseFirestoreException.Code.NOT_FOUND));
        }
        // Keys are taken as top-level field names here, while the library's update() reads a
        // dotted key such as "a.b" as a path to a nested field.
        firestore.store.set(parentPath(), getId(), data, true);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> delete() {
        firestore.store.delete(parentPath(), getId());
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.store.get(parentPath(), getId())));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).firestore == firestore
                && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
