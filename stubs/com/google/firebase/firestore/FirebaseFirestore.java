// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): the default app's
// Firestore, kept in this process only (see LocalStore). Paths alternate collection/document segments.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /**
     * Documents live only in this in-memory store, so they are lost when the process ends even
     * with persistenceEnabled set, whereas with persistence on the library keeps a disk cache
     * across restarts.
     */
    final LocalStore store = new LocalStore();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean started;

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Settings can change only before the first collection or document is used, unless they are the same. */
    public synchronized void setFirestoreSettings(@NonNull FirebaseFirestoreSettings settings) {
        if (started && !settings.equals(this.settings)) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. "
                    + "You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
        }
        this.settings = settings;
    }

    @NonNull
    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        String p = trim(collectionPath);
        if (p.isEmpty() || p.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + collectionPath + " has " + (p.isEmpty() ? 0 : p.split("/").length));
        }
        synchronized (this) {
            started = true;
        }
        return new CollectionReference(this, p);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        String p = trim(documentPath);
        if (p.isEmpty() || p.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + documentPath + " has " + (p.isEmpty() ? 0 : p.split("/").length));
        }
        synchronized (this) {
            started = true;
        }
        return new DocumentReference(this, p);
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return p;
    }
}
