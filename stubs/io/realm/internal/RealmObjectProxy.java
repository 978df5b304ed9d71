/*
 * Stands in for Realm (io.realm.internal.RealmObjectProxy of realm-java). Realm's native engine
 * stores objects through generated proxy subclasses; the in-memory Realm stores the model objects
 * themselves and makes no proxies, so no object it returns implements this interface.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
