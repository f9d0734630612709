// Stand-in for Cloud Firestore (com.google.firebase.firestore.FieldValue): markers resolved by the store
// when a document is written (serverTimestamp becomes the write time, delete removes the field).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public abstract class FieldValue {
    FieldValue() {
    }

    static final class ServerTimestamp extends FieldValue {
    }

    static final class Delete extends FieldValue {
    }

    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestamp();
    private static final FieldValue DELETE = new Delete();

    @NonNull
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    @NonNull
    public static FieldValue delete() {
        return DELETE;
    }
}
