/*
 * Stands in for Realm (io.realm.DynamicRealm of realm-java): the untyped view of a store that a
 * RealmMigration gets, with the store's schema and queries by class name.
 */
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        Class<?> modelClass = store.modelClass(className);
        if (modelClass == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return new RealmQuery<>(null, store, modelClass, true);
    }
}
