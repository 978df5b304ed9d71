/*
 * Stands in for Realm (io.realm.Case of realm-java). As in Realm, INSENSITIVE folds the case of
 * the Latin letters only (code points 0 to 591); other characters must match exactly.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
