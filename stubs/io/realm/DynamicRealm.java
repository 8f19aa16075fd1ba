// Stand-in for Realm's DynamicRealm (Realm 5 is not served); it only carries the schema handed to a
// RealmMigration. The in-memory store never migrates, so nothing creates one in the app.
package io.realm;

public class DynamicRealm {
    private final RealmSchema mSchema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return mSchema;
    }
}
