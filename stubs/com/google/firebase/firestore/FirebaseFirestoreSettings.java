// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestoreSettings): the store's options.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class FirebaseFirestoreSettings {
    /**
     * This flag is only stored in this stub: snapshots return the Timestamp values as they are
     * stored whatever it says, whereas with it false the library gives java.util.Date for
     * timestamp fields.
     */
    private final boolean timestampsInSnapshotsEnabled;
    private final boolean persistenceEnabled;

    FirebaseFirestoreSettings(boolean timestampsInSnapshotsEnabled, boolean persistenceEnabled) {
        this.timestampsInSnapshotsEnabled = timestampsInSnapshotsEnabled;
        this.persistenceEnabled = persistenceEnabled;
    }

    public boolean areTimestampsInSnapshotsEnabled() {
        return timestampsInSnapshotsEnabled;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FirebaseFirestoreSettings)) return false;
        FirebaseFirestoreSettings s = (FirebaseFirestoreSettings) o;
        return s.timestampsInSnapshotsEnabled == timestampsInSnapshotsEnabled && s.persistenceEnabled == persistenceEnabled;
    }

    @Override
    public int hashCode() {
        return (timestampsInSnapshotsEnabled ? 1 : 0) + (persistenceEnabled ? 2 : 0);
    }

    public static final class Builder {
        private boolean timestampsInSnapshotsEnabled = true;
        private boolean persistenceEnabled = true;

        public Builder() {
        }

        @NonNull
        public Builder setTimestampsInSnapshotsEnabled(boolean enabled) {
            this.timestampsInSnapshotsEnabled = enabled;
            return this;
        }

        @NonNull
        public Builder setPersistenceEnabled(boolean enabled) {
            this.persistenceEnabled = enabled;
            return this;
        }

        @NonNull
        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(timestampsInSnapshotsEnabled, persistenceEnabled);
        }
    }
}
