// Stand-in for Cloud Firestore (com.google.firebase.firestore.DocumentChange): how one document changed between two query snapshots.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {
    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    /** Index in the previous snapshot, or -1 for an added document. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** Index in the new snapshot, or -1 for a removed document. */
    public int getNewIndex() {
        return newIndex;
    }
}
