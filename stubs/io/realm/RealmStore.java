/*
 * Stands in for Realm's storage engine (realm-java's native core), as part of the in-memory Realm
 * stand-in. One store per Realm path holds the managed model objects, row order per class, and
 * the write lock; a write transaction snapshots every managed object's fields so that
 * cancelTransaction can restore them. Columns are the fields a model class declares (read and
 * written by reflection); the primary key is the field annotated @PrimaryKey.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class RealmStore {

    private static final Map<String, RealmStore> stores = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> columns = new ConcurrentHashMap<>();
    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)(?:[+-]\\d{4})?\\)/");

    final ThreadLocal<Realm> instances = new ThreadLocal<>();
    final RealmSchema schema = new RealmSchema(this);

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final Map<String, Class<?>> classesByName = new LinkedHashMap<>();
    private final Map<String, RealmObjectSchema> objectSchemas = new LinkedHashMap<>();
    private long schemaVersion = -1;
    private int openInstances;
    private volatile long version;
    private volatile Realm writer;
    private Map<Class<?>, List<Object>> tablesAtBegin;
    private Map<Object, Object[]> valuesAtBegin;

    private RealmStore() {
    }

    static synchronized RealmStore forPath(String path, boolean create) {
        RealmStore store = stores.get(path);
        if (store == null && create) {
            store = new RealmStore();
            stores.put(path, store);
        }
        return store;
    }

    // Instances

    void open(RealmConfiguration configuration) {
        long newVersion = configuration.getSchemaVersion();
        synchronized (this) {
            if (schemaVersion < 0) {
                schemaVersion = newVersion;
            }
            if (newVersion < schemaVersion) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.", newVersion, schemaVersion));
            }
            if (newVersion == schemaVersion) {
                openInstances++;
                return;
            }
        }
        RealmMigration migration = configuration.getMigration();
        if (migration == null) {
            // A schema version raised with no migration set throws IllegalStateException in this
            // stub, while Realm throws RealmMigrationNeededException, so code that catches that
            // exception type does not catch it here.
            throw new IllegalStateException("Migration is required due to the following errors: schema version changed to " + newVersion);
        }
        // Like a write transaction: the migration runs while no other thread writes.
        writeLock.lock();
        try {
            long oldVersion;
            synchronized (this) {
                oldVersion = schemaVersion;
            }
            if (oldVersion < newVersion) {
                migration.migrate(new DynamicRealm(this), oldVersion, newVersion);
            }
            synchronized (this) {
                schemaVersion = Math.max(schemaVersion, newVersion);
                openInstances++;
            }
        } finally {
            writeLock.unlock();
        }
    }

    synchronized void closed() {
        openInstances--;
    }

    synchronized boolean hasOpenInstances() {
        return openInstances > 0;
    }

    long version() {
        return version;
    }

    // Transactions

    void begin(Realm realm) {
        writeLock.lock();
        synchronized (this) {
            writer = realm;
            tablesAtBegin = copyTables();
            valuesAtBegin = new IdentityHashMap<>();
            for (Object row : managed) {
                Collection<Field> fields = fields(row.getClass()).values();
                Object[] values = new Object[fields.size()];
                int i = 0;
                for (Field field : fields) {
                    values[i++] = get(row, field);
                }
                valuesAtBegin.put(row, values);
            }
            version++;
        }
    }

    void commit() {
        synchronized (this) {
            tablesAtBegin = null;
            valuesAtBegin = null;
            writer = null;
            version++;
        }
        writeLock.unlock();
    }

    void rollback() {
        synchronized (this) {
            tables.clear();
            tables.putAll(tablesAtBegin);
            managed.clear();
            for (Map.Entry<Object, Object[]> entry : valuesAtBegin.entrySet()) {
                Object row = entry.getKey();
                int i = 0;
                for (Field field : fields(row.getClass()).values()) {
                    set(row, field, entry.getValue()[i++]);
                }
                managed.add(row);
            }
            tablesAtBegin = null;
            valuesAtBegin = null;
            writer = null;
            version++;
        }
        writeLock.unlock();
    }

    void checkWriteOnThisThread() {
        Realm realm = writer;
        if (realm == null || !realm.isOwnedBy(Thread.currentThread())) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private Map<Class<?>, List<Object>> copyTables() {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    // Rows

    synchronized boolean isManaged(Object row) {
        return managed.contains(row);
    }

    synchronized List<Object> rows(Class<?> modelClass) {
        List<Object> rows = tables.get(modelClass);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    private synchronized void add(Object row) {
        List<Object> rows = tables.get(row.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(row.getClass(), rows);
        }
        rows.add(row);
        managed.add(row);
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = this;
        }
        version++;
    }

    private Object find(Class<?> modelClass, Field primaryKey, Object key) {
        for (Object row : rows(modelClass)) {
            if (Objects.equals(get(row, primaryKey), key)) {
                return row;
            }
        }
        return null;
    }

    synchronized void delete(Collection<Object> deleted) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object row : deleted) {
            if (managed.remove(row)) {
                List<Object> rows = tables.get(row.getClass());
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == row) {
                        rows.remove(i);
                        break;
                    }
                }
                gone.add(row);
            }
        }
        // As in Realm, links to a deleted object read null afterwards.
        for (Object row : managed) {
            for (Field field : fields(row.getClass()).values()) {
                // Only fields typed as a model class are cleared, so a deleted object stays inside
                // any list-typed field of another object, while Realm removes deleted objects from
                // the RealmLists that hold them.
                if (RealmModel.class.isAssignableFrom(field.getType()) && gone.contains(get(row, field))) {
                    set(row, field, null);
                }
            }
        }
        version++;
    }

    synchronized void deleteAll(Class<?> modelClass) {
        delete(rows(modelClass));
    }

    Object insertOrUpdate(Object object, Map<Object, Object> copies) {
        if (isManaged(object)) {
            return object;
        }
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        Class<?> modelClass = object.getClass();
        register(modelClass);
        Field primaryKey = primaryKey(modelClass);
        Object row = primaryKey == null ? null : find(modelClass, primaryKey, get(object, primaryKey));
        if (row == null) {
            row = newInstance(modelClass);
            add(row);
        }
        copies.put(object, row);
        for (Field field : fields(modelClass).values()) {
            Object value = get(object, field);
            if (value instanceof RealmModel) {
                value = insertOrUpdate(value, copies);
            }
            set(row, field, value);
        }
        return row;
    }

    <E> E createOrUpdate(Class<E> modelClass, JSONObject json) throws JSONException {
        register(modelClass);
        Field primaryKey = primaryKey(modelClass);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass);
        }
        String keyName = primaryKey.getName();
        if (!json.has(keyName)) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + keyName + "'.");
        }
        Object key = valueFromJson(json, primaryKey);
        Object row = find(modelClass, primaryKey, key);
        if (row == null) {
            // A new object keeps the defaults its constructor sets for the keys the JSON lacks.
            row = newInstance(modelClass);
            set(row, primaryKey, key);
            add(row);
        }
        for (Field field : fields(modelClass).values()) {
            if (field != primaryKey && json.has(field.getName())) {
                set(row, field, valueFromJson(json, field));
            }
        }
        return modelClass.cast(row);
    }

    private Object valueFromJson(JSONObject json, Field field) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            if (!isNullable(field)) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
            }
            return null;
        }
        if (type == String.class) {
            return json.getString(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(name);
        } else if (type == short.class || type == Short.class) {
            return (short) json.getInt(name);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) json.getInt(name);
        } else if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        } else if (type == Date.class) {
            Object value = json.get(name);
            return value instanceof String ? dateFromString((String) value) : new Date(json.getLong(name));
        } else if (RealmModel.class.isAssignableFrom(type)) {
            return createOrUpdate(type, json.getJSONObject(name));
        }
        // Only numbers, booleans, String, Date and single linked objects are read from JSON here.
        // A list or byte[] field named in the JSON throws in this stub, while Realm fills a
        // RealmList from a JSON array.
        throw new IllegalArgumentException("Field '" + name + "' has a type Realm does not store: " + type.getName());
    }

    private static Date dateFromString(String value) {
        if (value.isEmpty()) {
            return null;
        }
        Matcher netDate = NET_DATE.matcher(value);
        if (netDate.matches()) {
            return new Date(Long.parseLong(netDate.group(1)));
        }
        if (value.matches("-?\\d+")) {
            return new Date(Long.parseLong(value));
        }
        try {
            return Date.from(OffsetDateTime.parse(value).toInstant());
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Could not parse the date: " + value, e);
        }
    }

    private static Object newInstance(Class<?> modelClass) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + modelClass.getName(), e);
        }
    }

    // Schema

    synchronized void register(Class<?> modelClass) {
        if (!RealmModel.class.isAssignableFrom(modelClass) || modelClass == RealmObject.class) {
            throw new IllegalArgumentException(modelClass + " is not part of the schema for this Realm.");
        }
        String className = modelClass.getSimpleName();
        if (classesByName.containsKey(className)) {
            return;
        }
        classesByName.put(className, modelClass);
        Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
        for (Field field : fields(modelClass).values()) {
            fieldTypes.put(field.getName(), field.getType());
        }
        objectSchemas.put(className, new RealmObjectSchema(className, fieldTypes));
        for (Field field : fields(modelClass).values()) {
            if (RealmModel.class.isAssignableFrom(field.getType())) {
                register(field.getType());
            }
        }
    }

    synchronized Class<?> modelClass(String className) {
        return classesByName.get(className);
    }

    synchronized RealmObjectSchema objectSchema(String className) {
        return objectSchemas.get(className);
    }

    // Columns

    static Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> fields = columns.get(modelClass);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Field field : modelClass.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Every declared field that is not static, transient or synthetic becomes a
                // column, with no check for @Ignore, while Realm leaves fields annotated @Ignore
                // out of the schema.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            fields = Collections.unmodifiableMap(fields);
            columns.put(modelClass, fields);
        }
        return fields;
    }

    static Field field(Class<?> modelClass, String fieldName) {
        Field field = fields(modelClass).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", fieldName, modelClass.getSimpleName()));
        }
        return field;
    }

    static Field primaryKey(Class<?> modelClass) {
        for (Field field : fields(modelClass).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static boolean isNullable(Field field) {
        return !field.getType().isPrimitive() && !field.isAnnotationPresent(Required.class);
    }

    static Object get(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object row, Field field, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
