// Stand-in for Realm (Realm 5 is not served): an instance over the in-memory RealmStore of its
// configuration. Every instance of one configuration sees the same rows. Async transactions run at
// once on the calling thread; their callbacks and the change listeners are posted to the looper.
// Writes on a closed instance are logged and skipped.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class Realm implements Closeable {
    private static RealmConfiguration sDefaultConfiguration;

    final RealmStore mStore;
    private boolean mClosed;
    private final List<RealmChangeListener<Realm>> mListeners = new ArrayList<>();
    private final List<RealmResults<?>> mObservedResults = new ArrayList<>();

    private Realm(RealmStore store) {
        mStore = store;
    }

    /**
     * Nothing to load: the store lives in memory.
     */
    public static void init(Context context) {
        RealmStore.LOG.fine("Realm.init: in-memory store");
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Realm realm = new Realm(RealmStore.forConfiguration(configuration));
        synchronized (realm.mStore.mOpenRealms) {
            realm.mStore.mOpenRealms.add(realm);
        }
        return realm;
    }

    /**
     * An open write transaction is cancelled; listeners are dropped.
     */
    @Override
    public void close() {
        if (mClosed) {
            return;
        }
        if (mStore.isInTransaction()) {
            mStore.cancel();
        }
        mClosed = true;
        mListeners.clear();
        mObservedResults.clear();
        synchronized (mStore.mOpenRealms) {
            mStore.mOpenRealms.remove(this);
        }
    }

    public boolean isClosed() {
        return mClosed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    // Transactions

    public void beginTransaction() {
        if (!isWritable("beginTransaction")) {
            return;
        }
        mStore.begin();
    }

    public void commitTransaction() {
        if (!isWritable("commitTransaction")) {
            return;
        }
        mStore.commit();
    }

    private void cancelTransaction() {
        mStore.cancel();
    }

    /**
     * Runs the transaction and commits it; on an exception the changes are rolled back and the
     * exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (!isWritable("executeTransaction")) {
            return;
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (mStore.isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction at once, then posts onSuccess, or onError after a rollback (a null
     * onError only logs the error).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        if (!isWritable("executeTransactionAsync")) {
            return;
        }
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            RealmStore.post(true, () -> {
                if (onError != null) {
                    onError.onError(e);
                } else {
                    RealmStore.LOG.log(Level.WARNING, "Async transaction failed and was rolled back", e);
                }
            });
            return;
        }
        if (onSuccess != null) {
            RealmStore.post(true, onSuccess::onSuccess);
        }
    }

    // Writes (inside a transaction)

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll("copyToRealm", objects, false);
    }

    /**
     * Classes without a primary key are plainly inserted.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return isWritable("copyToRealmOrUpdate") ? mStore.copyIn(object, true) : null;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll("copyToRealmOrUpdate", objects, true);
    }

    public void insertOrUpdate(RealmModel object) {
        if (isWritable("insertOrUpdate")) {
            mStore.copyIn(object, true);
        }
    }

    private <E extends RealmModel> List<E> copyAll(String method, Iterable<E> objects, boolean update) {
        List<E> managed = new ArrayList<>();
        if (isWritable(method)) {
            for (E object : objects) {
                managed.add(mStore.copyIn(object, update));
            }
        }
        return managed;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        if (isWritable("delete")) {
            mStore.delete(new ArrayList<>(mStore.table(clazz)));
        }
    }

    private boolean isWritable(String method) {
        if (mClosed) {
            RealmStore.LOG.warning(method + " called on a closed Realm instance; ignored");
        }
        return !mClosed;
    }

    // Notifications

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        mListeners.remove(listener);
    }

    void observe(RealmResults<?> results) {
        for (RealmResults<?> observed : mObservedResults) {
            if (observed == results) {
                return;
            }
        }
        mObservedResults.add(results);
    }

    void unobserve(RealmResults<?> results) {
        for (int i = 0; i < mObservedResults.size(); i++) {
            if (mObservedResults.get(i) == results) {
                mObservedResults.remove(i);
                return;
            }
        }
    }

    /**
     * Called on the looper after a commit: Realm listeners first, then RealmResults listeners.
     * A listener removed by an earlier one is skipped.
     */
    void notifyListeners() {
        for (RealmChangeListener<Realm> listener : new ArrayList<>(mListeners)) {
            if (!mClosed && mListeners.contains(listener)) {
                listener.onChange(this);
            }
        }
        for (RealmResults<?> results : new ArrayList<>(mObservedResults)) {
            if (!mClosed) {
                results.notifyListeners();
            }
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
