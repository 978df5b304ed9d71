/*
 * Stands in for Realm (io.realm.RealmSchema of realm-java): the classes a store knows, by simple
 * class name. A model class joins the schema when it is first used, with the classes its links
 * name.
 */
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return store.objectSchema(className);
    }

    public boolean contains(String className) {
        return store.objectSchema(className) != null;
    }
}
