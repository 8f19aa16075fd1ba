// Stand-in for Realm's RealmObject (Realm 5 is not served), base of the models kept by the
// in-memory store (RealmStore). It holds only transient fields: Gson reads every model field,
// superclass fields included.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    /**
     * Store holding this object as a row; null while the object is unmanaged.
     */
    transient RealmStore mRealmStore;
    transient boolean mRealmDeleted;

    /**
     * True for unmanaged objects and live rows; false once the row is deleted.
     */
    public final boolean isValid() {
        return !mRealmDeleted;
    }

    /**
     * Deletes the row; needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (mRealmStore == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        mRealmStore.delete(Collections.singletonList(this));
    }
}
