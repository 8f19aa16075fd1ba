// Stand-in for Realm's RealmResults (Realm 5 is not served): a live java.util.List over a query of
// the in-memory store. It evaluates the query again whenever the store changed; iterators walk a
// snapshot, so rows can be deleted while iterating.
package io.realm;

import java.util.ArrayList;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> mQuery;
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new ArrayList<>();
    private List<E> mRows;
    private long mRowsVersion;

    RealmResults(RealmQuery<E> query) {
        mQuery = query;
    }

    private List<E> rows() {
        long version = mQuery.version();
        if (mRows == null || version < 0 || version != mRowsVersion) {
            mRows = mQuery.evaluate();
            mRowsVersion = version;
        }
        return mRows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /**
     * Deletes every row of these results; needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        Realm realm = mQuery.realm();
        if (realm != null && realm.isClosed()) {
            RealmStore.LOG.warning("deleteAllFromRealm called on a closed Realm instance; ignored");
            return false;
        }
        RealmStore store = mQuery.store();
        if (store == null) {
            throw new IllegalStateException("These results are not managed by Realm.");
        }
        List<E> rows = new ArrayList<>(rows());
        store.delete(rows);
        return !rows.isEmpty();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(mQuery.copy().sort(fieldNames, sortOrders));
    }

    /**
     * The listener is called on the looper after each commit, until it is removed or the Realm
     * closes.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Realm realm = mQuery.realm();
        if (realm == null) {
            throw new IllegalStateException("Listeners need results from a Realm instance.");
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        realm.observe(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mQuery.realm() != null) {
            mQuery.realm().unobserve(this);
        }
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(mListeners)) {
            if (mListeners.contains(listener)) {
                listener.onChange(this);
            }
        }
    }
}
