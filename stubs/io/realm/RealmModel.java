// Stand-in for Realm's RealmModel (Realm 5 is not served): marker of the classes the in-memory
// store can hold. The store itself only takes RealmObject subclasses.
package io.realm;

public interface RealmModel {
}
