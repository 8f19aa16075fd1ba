// Stand-in for Realm's RealmList (Realm 5 is not served). Unmanaged it is a plain list (Gson fills it
// through the public no-argument constructor); once its owner is copied into the in-memory store
// the list is managed: changes need a write transaction and added objects are copied in.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;

public class RealmList<E> extends AbstractList<E> {
    final ArrayList<E> mItems = new ArrayList<>();
    /**
     * Store of the owning row; null while unmanaged.
     */
    transient RealmStore mStore;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public void add(int location, E object) {
        mItems.add(location, managed(object));
        modCount++;
    }

    @Override
    public E set(int location, E object) {
        return mItems.set(location, managed(object));
    }

    @Override
    public E remove(int location) {
        checkWritable();
        E removed = mItems.remove(location);
        modCount++;
        changed();
        return removed;
    }

    /**
     * Works on unmanaged lists too (real Realm refuses), since models query lists straight from
     * the network.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    RealmStore store() {
        return mStore;
    }

    private E managed(E object) {
        checkWritable();
        if (mStore == null) {
            return object;
        }
        E managed = mStore.copyIn(object, true);
        changed();
        return managed;
    }

    private void checkWritable() {
        if (mStore != null) {
            mStore.checkInTransaction();
        }
    }

    private void changed() {
        if (mStore != null) {
            mStore.changed();
        }
    }
}
