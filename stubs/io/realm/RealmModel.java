/*
 * Stands in for Realm (io.realm.RealmModel of realm-java): the marker of a class whose objects
 * the in-memory Realm stores.
 */
package io.realm;

public interface RealmModel {
}
