// Stand-in for Realm's RealmChangeListener (Realm 5 is not served). The in-memory store calls it on
// the main looper after each commit, with the Realm or the RealmResults it was added to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
