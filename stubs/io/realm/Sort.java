/*
 * Stands in for Realm (io.realm.Sort of realm-java): the sort directions the app passes to
 * RealmQuery.sort and RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
