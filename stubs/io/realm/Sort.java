// Stand-in for Realm's Sort (Realm 5 is not served), used by the in-memory RealmQuery/RealmResults.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
