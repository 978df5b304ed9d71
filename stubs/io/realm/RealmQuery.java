/*
 * Stands in for Realm (io.realm.RealmQuery of realm-java) over the in-memory store. As in Realm,
 * conditions are joined by AND; or() ends the conditions so far in the current group and starts
 * another set, so a.b.or().c means (a AND b) OR c; beginGroup/endGroup nest a group as one
 * condition. A field that does not exist or has another type throws IllegalArgumentException.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private static final Class<?>[] NUMBERS = {int.class, Integer.class, long.class, Long.class, short.class, Short.class,
            byte.class, Byte.class, float.class, Float.class, double.class, Double.class};

    private final Realm realm;
    private final RealmStore store;
    private final Class<?> modelClass;
    private final boolean dynamic;
    // Each group is a list of alternatives; each alternative is a list of conditions that must
    // all hold.
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, RealmStore store, Class<?> modelClass, boolean dynamic) {
        this.realm = realm;
        this.store = store;
        this.modelClass = modelClass;
        this.dynamic = dynamic;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = typedField(fieldName, String.class);
        final boolean sensitive = casing == Case.SENSITIVE;
        return add(field, v -> value == null ? v == null
                : v != null && (sensitive ? value.equals(v) : fold((String) v).equals(fold(value))));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = typedField(fieldName, boolean.class, Boolean.class);
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = typedField(fieldName, String.class);
        final boolean sensitive = casing == Case.SENSITIVE;
        return add(field, v -> v != null && value != null
                && (sensitive ? ((String) v).contains(value) : fold((String) v).contains(fold(value))));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        Field field = typedField(fieldName, NUMBERS);
        return add(field, v -> v != null && (v instanceof Float || v instanceof Double
                ? ((Number) v).doubleValue() > value : ((Number) v).longValue() > value));
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        Field field = typedField(fieldName, String.class);
        return add(field, v -> "".equals(v));
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field field = RealmStore.field(modelClass, fieldName);
        return add(field, v -> v == null);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("Unbalanced endGroup: no beginGroup() to close.");
        }
        final List<List<Predicate<Object>>> group = checkGroup(groups.pop());
        currentConditions().add(row -> matches(group, row));
        return this;
    }

    public RealmQuery<E> or() {
        if (currentConditions().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.peek().add(new ArrayList<Predicate<Object>>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = RealmResults.order(modelClass, new String[] {fieldName}, new Sort[] {sortOrder});
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        order = RealmResults.order(modelClass, new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2});
        return this;
    }

    public RealmResults<E> findAll() {
        // A query from a DynamicRealm has no Realm here, so it skips the thread and closed checks,
        // unlike Realm, where each query checks that its Realm is open and on its own thread.
        if (realm != null) {
            realm.checkOpen();
        }
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing call to endGroup()");
        }
        final List<List<Predicate<Object>>> root = checkGroup(copy(groups.peek()));
        return new RealmResults<>(realm, store, modelClass, dynamic, row -> matches(root, row), order);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.size() > 0 ? results.get(0) : null;
    }

    // Case.INSENSITIVE as Realm has it: only Latin letters (code points up to 591) are folded.
    static String fold(String value) {
        StringBuilder folded = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            folded.append(c <= 591 ? Character.toLowerCase(c) : c);
        }
        return folded.toString();
    }

    private RealmQuery<E> add(final Field field, final Predicate<Object> test) {
        currentConditions().add(row -> test.test(RealmStore.get(row, field)));
        return this;
    }

    private Field typedField(String fieldName, Class<?>... types) {
        Field field = RealmStore.field(modelClass, fieldName);
        for (Class<?> type : types) {
            if (field.getType() == type) {
                return field;
            }
        }
        throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                fieldName, field.getType().getSimpleName(), types[0].getSimpleName()));
    }

    private List<Predicate<Object>> currentConditions() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<Predicate<Object>>());
        return group;
    }

    private static List<List<Predicate<Object>>> copy(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> copy = new ArrayList<>();
        for (List<Predicate<Object>> conditions : group) {
            copy.add(new ArrayList<>(conditions));
        }
        return copy;
    }

    private static List<List<Predicate<Object>>> checkGroup(List<List<Predicate<Object>>> group) {
        if (group.size() > 1 && group.get(group.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> conditions : group) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
