// Stand-in for Cloud Firestore (com.google.firebase.firestore.EventListener): receives snapshots or an error.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
