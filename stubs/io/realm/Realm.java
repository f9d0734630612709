// Stand-in for Realm (io.realm.Realm): an in-process object store. Each configuration name has one store
// shared by all threads; each thread gets its own cached Realm for a configuration, as Realm does. Writes
// happen inside beginTransaction/commitTransaction, which hold the store's write lock. Stored objects are
// the store's own copies of the models (see RealmObject); nothing is written to disk.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

public class Realm {
    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> CACHE = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final RealmConfiguration configuration;
    final Store store;
    private final Thread thread;
    private int references;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration config;
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            config = defaultConfiguration;
        }
        return getInstance(config);
    }

    /** The calling thread's Realm for this configuration; every call must be matched by close() to release it. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getRealmFileName());
        if (realm == null) {
            Store store;
            synchronized (STORES) {
                // Stores are keyed by file name alone, so two configurations naming the same file
                // share one store whatever their other settings; Realm refuses to open one file
                // with differing configurations and throws IllegalArgumentException.
                store = STORES.get(configuration.getRealmFileName());
                if (store == null) {
                    store = new Store();
                    STORES.put(configuration.getRealmFileName(), store);
                }
            }
            realm = new Realm(configuration, store);
            cache.put(configuration.getRealmFileName(), realm);
        }
        realm.references++;
        return realm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    void checkOpen() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Waits for any other thread's write transaction on the same store to end. */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Writes change the shared store as they run, so other threads see them before commit and
        // nothing can undo them; in Realm a write transaction stays invisible to other threads
        // until commit, and cancelTransaction discards it, which this stub has no counterpart for.
        store.lock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.lock.unlock();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /** Stores a copy of the object, replacing the stored object with the same primary key; returns the stored copy. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.put(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E e : objects) {
            if (e == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            stored.add(store.put(e, true));
        }
        return stored;
    }

    /** Stores a copy of the object; an object with the primary key of a stored one is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.put(object, false);
    }

    /** An unmanaged copy of a stored object: changing it changes nothing in the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !object.isManaged() || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = Store.newInstance(clazz);
        Store.copyFields(clazz, object, copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clearAll();
    }

    public boolean isClosed() {
        return references <= 0;
    }

    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (references <= 0) {
            return;
        }
        references--;
        if (references == 0) {
            if (inTransaction) {
                inTransaction = false;
                store.lock.unlock();
            }
            CACHE.get().remove(configuration.getRealmFileName());
        }
    }

    /** The objects of one named store, per model class, keyed by primary key (or by a counter when the model has none). */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        private long counter;

        synchronized <E extends RealmObject> E put(E object, boolean update) {
            if (object.realmStore == this && !object.realmDeleted) {
                return object;
            }
            @SuppressWarnings("unchecked")
            Class<E> clazz = (Class<E>) object.getClass();
            Field pk = primaryKey(clazz);
            if (pk == null && update) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            Object key = pk != null ? read(pk, object) : Long.valueOf(counter++);
            if (key instanceof Number && !(key instanceof Double) && !(key instanceof Float)) {
                key = ((Number) key).longValue();
            }
            @SuppressWarnings("unchecked")
            E stored = (E) table.get(key);
            if (stored != null && !update) {
                throw new RealmException("Primary key value already exists: " + key + " .");
            }
            if (stored == null) {
                stored = newInstance(clazz);
                stored.realmStore = this;
                table.put(key, stored);
            }
            copyFields(clazz, object, stored);
            return stored;
        }

        synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
            List<E> list = new ArrayList<>();
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject o : table.values()) {
                    list.add(clazz.cast(o));
                }
            }
            return list;
        }

        synchronized void delete(RealmObject object) {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.values().remove(object);
            }
            object.realmDeleted = true;
        }

        synchronized void clear(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.remove(clazz);
            if (table != null) {
                for (RealmObject o : table.values()) {
                    o.realmDeleted = true;
                }
            }
        }

        synchronized void clearAll() {
            for (Class<?> c : new ArrayList<>(tables.keySet())) {
                clear(c);
            }
        }

        static List<Field> persistedFields(Class<?> clazz) {
            List<Field> result = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    result.add(f);
                }
            }
            return result;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field f : persistedFields(clazz)) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
            return null;
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field f : persistedFields(clazz)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
            return null;
        }

        private static Object read(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read " + f.getName(), e);
            }
        }

        private static void copyFields(Class<?> clazz, Object from, Object to) {
            try {
                // Fields are copied by reference, so a field holding another model object or a
                // list keeps pointing at the same objects in both copies; Realm copies linked
                // objects into the Realm along with the object, and copyFromRealm copies them out
                // deeply.
                for (Field f : persistedFields(clazz)) {
                    f.set(to, f.get(from));
                }
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot copy " + clazz.getName(), e);
            }
        }

        private static <E> E newInstance(Class<E> clazz) {
            try {
                Constructor<E> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (Exception e) {
                throw new RealmException("Could not create an instance of " + clazz.getName()
                        + ": a public no-argument constructor is required", e);
            }
        }
    }
}
