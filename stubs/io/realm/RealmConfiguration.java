/*
 * Stands in for Realm (io.realm.RealmConfiguration of realm-java). The path names the store, as
 * the file name does in Realm: <files dir>/default.realm. No file is written; the objects live in
 * memory.
 */
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Equality is Object identity in this stub, unlike Realm, whose configurations compare by their
 * settings.
 */
public class RealmConfiguration {

    private final File directory;
    private final String fileName;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.fileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * An absolute path here, unlike Realm, which gives the canonical path of the file.
     */
    public String getPath() {
        return new File(directory, fileName).getAbsolutePath();
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {

        private final File directory;
        private final String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            Context context = Realm.applicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
