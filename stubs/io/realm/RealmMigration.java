// Stand-in for Realm's RealmMigration (Realm 5 is not served). The in-memory store starts empty in
// every process, so it never has an old schema to migrate and never calls migrate.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
