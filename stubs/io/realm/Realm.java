/*
 * Stands in for Realm (io.realm.Realm of realm-java), whose native storage engine can't run on a
 * desktop JVM. The objects live in memory (RealmStore, one per Realm path). As in Realm, each
 * thread gets one instance per path, counted by getDefaultInstance and close and really closed at
 * zero; an instance is used only on its own thread; one thread writes at a time, and
 * cancelTransaction brings back everything as it was at beginTransaction.
 */
package io.realm;

import android.content.Context;

import java.util.IdentityHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    private int referenceCount;
    private boolean inTransaction;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
        this.thread = Thread.currentThread();
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context appContext = context.getApplicationContext();
            applicationContext = appContext != null ? appContext : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmStore store = RealmStore.forPath(configuration.getPath(), true);
        Realm realm = store.instances.get();
        if (realm == null) {
            store.open(configuration);
            realm = new Realm(store, configuration);
            store.instances.set(realm);
        }
        realm.referenceCount++;
        return realm;
    }

    /**
     * Nothing to reclaim in memory; as in Realm, it fails (false) while an instance is open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.forPath(configuration.getPath(), false);
        return store == null || !store.hasOpenInstances();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        checkThread();
        return referenceCount == 0;
    }

    public void close() {
        checkThread();
        if (referenceCount == 0) {
            return;
        }
        if (referenceCount == 1 && inTransaction) {
            cancelTransaction();
        }
        referenceCount--;
        if (referenceCount == 0) {
            store.instances.remove();
            store.closed();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.register(clazz);
        return new RealmQuery<>(this, store, clazz, false);
    }

    // Transactions

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath() + ". Nested transactions are not allowed. Use commitTransaction() or cancelTransaction() to close the transaction.");
        }
        store.begin(this);
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        inTransaction = false;
        store.rollback();
    }

    public boolean isInTransaction() {
        checkOpen();
        return inTransaction;
    }

    // Writes

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.register(clazz);
        store.deleteAll(clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.insertOrUpdate(object, new IdentityHashMap<Object, Object>());
    }

    /**
     * Finds the object by the primary key in the JSON, or creates it, then writes each field whose
     * name is a key of the JSON. A JSON object under a link field is created or updated the same
     * way.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkWrite();
        if (json == null) {
            return null;
        }
        try {
            return store.createOrUpdate(clazz, json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map Json", e);
        }
    }

    // Checks

    boolean isOwnedBy(Thread candidate) {
        return thread == candidate;
    }

    void checkOpen() {
        checkThread();
        if (referenceCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
