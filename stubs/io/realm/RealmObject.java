/*
 * Stands in for Realm (io.realm.RealmObject of realm-java). The in-memory Realm keeps the model
 * objects themselves (their own fields are the columns); an object is managed while its store
 * holds it, and no longer valid once deleted or dropped by a cancelled transaction.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    // The store that manages this object, or null while it is unmanaged. Not a column: the
    // store reads only the fields a model class declares itself.
    transient RealmStore realmStore;

    public RealmObject() {
    }

    public final boolean isValid() {
        RealmStore store = realmStore;
        return store == null || store.isManaged(this);
    }

    public final void deleteFromRealm() {
        RealmStore store = realmStore;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.isManaged(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkWriteOnThisThread();
        store.delete(Collections.<Object>singletonList(this));
    }
}
