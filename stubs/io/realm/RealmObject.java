// Stand-in for Realm (io.realm.RealmObject): base of the stored models. An object returned by the store
// (copyToRealmOrUpdate, queries) is managed: it is the store's own copy, so changing it changes the data.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store realmStore;
    transient boolean realmDeleted;

    public boolean isManaged() {
        return realmStore != null;
    }

    public static boolean isManaged(RealmObject object) {
        return object != null && object.isManaged();
    }

    public boolean isValid() {
        return realmStore == null || !realmDeleted;
    }

    public static boolean isValid(RealmObject object) {
        return object != null && object.isValid();
    }

    /** Removes this managed object from the store; only inside a write transaction. */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.delete(this);
    }
}
