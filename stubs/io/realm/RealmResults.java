// Stand-in for Realm (io.realm.RealmResults): the managed objects a query found, in store order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(items.size() - 1);
    }

    public boolean isLoaded() {
        return true;
    }

    /** Deletes every found object from the store; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        for (E e : new ArrayList<>(items)) {
            e.deleteFromRealm();
        }
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }
}
