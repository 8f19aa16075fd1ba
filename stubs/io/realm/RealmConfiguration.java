// Stand-in for Realm's RealmConfiguration (Realm 5 is not served). Instances with the same name
// share one in-memory store; the schema version and migration are kept but never needed, because the
// store starts empty in every process.
package io.realm;

public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    private final String mName;
    private final long mSchemaVersion;
    private final RealmMigration mMigration;

    private RealmConfiguration(Builder builder) {
        mName = DEFAULT_NAME;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
    }

    String getName() {
        return mName;
    }

    public static class Builder {
        private long mSchemaVersion;
        private RealmMigration mMigration;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
