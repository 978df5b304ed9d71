/*
 * Stands in for Realm (io.realm.RealmResults of realm-java). As in Realm, results are live: after
 * any change made through the Realm API (and at every begin, commit or cancel) the query runs
 * again on the next access, while an iterator walks the objects as they were when it started.
 * Sorting: ascending puts nulls first; text compares with Latin letters folded to lower case
 * first, then exactly; ties keep the order in which the objects were stored.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * Only an Iterable with size and get in this stub, unlike Realm, whose RealmResults is a List.
 */
public class RealmResults<E> implements Iterable<E> {

    private final Realm realm;
    private final RealmStore store;
    private final Class<?> modelClass;
    private final boolean dynamic;
    private final Predicate<Object> predicate;
    private final Comparator<Object> order;
    private List<Object> rows;
    private long rowsVersion;

    RealmResults(Realm realm, RealmStore store, Class<?> modelClass, boolean dynamic, Predicate<Object> predicate, Comparator<Object> order) {
        this.realm = realm;
        this.store = store;
        this.modelClass = modelClass;
        this.dynamic = dynamic;
        this.predicate = predicate;
        this.order = order;
    }

    public int size() {
        return rows().size();
    }

    public E get(int location) {
        return element(rows().get(location));
    }

    @Override
    public Iterator<E> iterator() {
        final List<Object> snapshot = rows();
        return new Iterator<E>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < snapshot.size();
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return element(snapshot.get(next++));
            }
        };
    }

    public boolean deleteAllFromRealm() {
        if (realm != null) {
            realm.checkWrite();
        }
        List<Object> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        store.delete(current);
        return true;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sorted(order(modelClass, new String[] {fieldName}, new Sort[] {sortOrder}));
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sorted(order(modelClass, new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2}));
    }

    // The new sort comes first; an earlier one only breaks its ties.
    private RealmResults<E> sorted(Comparator<Object> newOrder) {
        checkOpen();
        return new RealmResults<>(realm, store, modelClass, dynamic, predicate, order == null ? newOrder : newOrder.thenComparing(order));
    }

    private List<Object> rows() {
        checkOpen();
        long version = store.version();
        if (rows == null || version != rowsVersion) {
            List<Object> matched = new ArrayList<>();
            for (Object row : store.rows(modelClass)) {
                if (predicate.test(row)) {
                    matched.add(row);
                }
            }
            if (order != null) {
                matched.sort(order);
            }
            rows = matched;
            rowsVersion = version;
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private E element(Object row) {
        return (E) (dynamic ? new DynamicRealmObject(row) : row);
    }

    private void checkOpen() {
        // Results from a DynamicRealm have no Realm here and skip the thread and closed checks,
        // unlike Realm, which checks them on each access.
        if (realm != null) {
            realm.checkOpen();
        }
    }

    static Comparator<Object> order(Class<?> modelClass, String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            final Field field = RealmStore.field(modelClass, fieldNames[i]);
            if (RealmModel.class.isAssignableFrom(field.getType())) {
                throw new IllegalArgumentException("Sorting by a link is not supported: " + fieldNames[i]);
            }
            Comparator<Object> byField = (a, b) -> compareValues(RealmStore.get(a, field), RealmStore.get(b, field));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            int folded = RealmQuery.fold((String) a).compareTo(RealmQuery.fold((String) b));
            return folded != 0 ? folded : ((String) a).compareTo((String) b);
        }
        if (a instanceof Float || a instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
