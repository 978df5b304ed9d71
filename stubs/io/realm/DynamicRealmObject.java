/*
 * Stands in for Realm (io.realm.DynamicRealmObject of realm-java): a stored object read by field
 * name, as a DynamicRealm's queries return it.
 */
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject extends RealmObject {

    private final Object row;

    DynamicRealmObject(Object row) {
        this.row = row;
    }

    public String getString(String fieldName) {
        Field field = RealmStore.field(row.getClass(), fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected String.", fieldName, field.getType().getSimpleName()));
        }
        return (String) RealmStore.get(row, field);
    }
}
