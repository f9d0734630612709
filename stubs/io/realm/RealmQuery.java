// Stand-in for Realm (io.realm.RealmQuery): equality filters over one model's stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        Field f = Realm.Store.field(clazz, fieldName);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        fields.add(f);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, value);
    }

    private boolean matches(E object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!same(fields.get(i).get(object), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new io.realm.exceptions.RealmException("Cannot read field", e);
        }
    }

    /**
     * Unlike Realm, which throws IllegalArgumentException when a value's type does not fit the
     * field, this stub compares across types: a Double 5.0 matches an int field holding 5, and a
     * String on a numeric field just never matches.
     */
    static boolean same(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            Number a = (Number) stored;
            Number b = (Number) wanted;
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return a.doubleValue() == b.doubleValue();
            }
            return a.longValue() == b.longValue();
        }
        return stored.equals(wanted);
    }

    public E findFirst() {
        realm.checkOpen();
        for (E e : realm.store.all(clazz)) {
            if (matches(e)) {
                return e;
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (E e : realm.store.all(clazz)) {
            if (matches(e)) {
                found.add(e);
            }
        }
        // A fixed snapshot, unlike Realm's live results: later writes to the store do not change
        // it.
        return new RealmResults<>(found);
    }

    public long count() {
        return findAll().size();
    }
}
