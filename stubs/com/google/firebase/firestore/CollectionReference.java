// Stand-in for Cloud Firestore (com.google.firebase.firestore.CollectionReference): a collection in the in-process store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.<String>emptyList(), Collections.<Direction>emptyList(), -1);
    }

    @NonNull
    public String getId() {
        int slash = collectionPath.lastIndexOf('/');
        return slash < 0 ? collectionPath : collectionPath.substring(slash + 1);
    }

    @NonNull
    public String getPath() {
        return collectionPath;
    }

    @NonNull
    public DocumentReference document() {
        return document(LocalStore.autoId());
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return firestore.document(collectionPath + "/" + documentPath);
    }

    /** Stores the fields under a new random id; the task gives the new document's reference. */
    @NonNull
    public Task<DocumentReference> add(@NonNull Map<String, Object> data) {
        String id = firestore.store.add(collectionPath, data);
        return Tasks.forResult(document(id));
    }
}
