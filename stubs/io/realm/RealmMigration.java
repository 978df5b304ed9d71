/*
 * Stands in for Realm (io.realm.RealmMigration of realm-java). The in-memory Realm calls it when a
 * store is opened with a higher schema version than it was created with.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
