// Stand-in for Realm's RealmQuery (Realm 5 is not served): the predicates and sorts the app uses,
// evaluated over a table of the in-memory store or over a RealmList. Unknown field names throw
// IllegalArgumentException, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Conditions are kept as Java lambdas and sort keys as field names, and each findFirst, count or
 * result read scans the whole table or list by reflection, not through Realm's native query
 * engine. A query over a plain list (null class) skips the field-name check that add and sort
 * make, so an unknown field there throws only when the query is evaluated, whereas Realm rejects
 * it while the query is built.
 */
public class RealmQuery<E> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<E> mList;
    private final List<Condition> mConditions = new ArrayList<>();
    private final List<String> mSortFields = new ArrayList<>();
    private final List<Sort> mSortOrders = new ArrayList<>();

    /**
     * Over the table of clazz in realm, or over list when clazz is null.
     */
    RealmQuery(Realm realm, Class<E> clazz, List<E> list) {
        mRealm = realm;
        mClass = clazz;
        mList = list;
    }

    private interface Matcher {
        boolean matches(Object value);
    }

    private static final class Condition {
        final String mField;
        final Matcher mMatcher;

        Condition(String field, Matcher matcher) {
            mField = field;
            mMatcher = matcher;
        }
    }

    // Predicates

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).longValue() >= value);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return add(fieldName, v -> v instanceof Date && ((Date) v).before(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, v -> v instanceof Date && ((Date) v).after(value));
    }

    /**
     * Case-sensitive substring match.
     */
    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
    }

    /**
     * For list and String fields.
     */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, v -> v instanceof Collection ? !((Collection<?>) v).isEmpty()
                : v instanceof String && !((String) v).isEmpty());
    }

    private RealmQuery<E> add(String fieldName, Matcher matcher) {
        if (mClass != null) {
            RealmStore.field(mClass, fieldName);
        }
        mConditions.add(new Condition(fieldName, matcher));
        return this;
    }

    // Sorts

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String fieldName : fieldNames) {
            if (mClass != null) {
                Class<?> type = RealmStore.field(mClass, fieldName).getType();
                if (!type.isPrimitive() && !Comparable.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' can't be sorted on: " + type.getSimpleName());
                }
            }
        }
        mSortFields.clear();
        mSortOrders.clear();
        Collections.addAll(mSortFields, fieldNames);
        Collections.addAll(mSortOrders, sortOrders);
        return this;
    }

    // Results

    /**
     * Live results: they evaluate this query again after each change of the store.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(copy());
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(mRealm, mClass, mList);
        copy.mConditions.addAll(mConditions);
        copy.mSortFields.addAll(mSortFields);
        copy.mSortOrders.addAll(mSortOrders);
        return copy;
    }

    Realm realm() {
        return mRealm;
    }

    RealmStore store() {
        if (mRealm != null) {
            return mRealm.mStore;
        }
        return mList instanceof RealmList ? ((RealmList<E>) mList).store() : null;
    }

    /**
     * Store version the results depend on, or -1 for list queries, which are evaluated each time.
     */
    long version() {
        return mList == null ? mRealm.mStore.version() : -1;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> source = mList != null ? mList : (List<E>) (List<?>) mRealm.mStore.table(mClass);
        List<E> rows = new ArrayList<>();
        for (E row : source) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        if (!mSortFields.isEmpty()) {
            Collections.sort(rows, this::compare);
        }
        return rows;
    }

    private boolean matches(Object row) {
        for (Condition condition : mConditions) {
            if (!condition.mMatcher.matches(RealmStore.value(row, condition.mField))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nulls come first in ascending order.
     */
    @SuppressWarnings("unchecked")
    private int compare(Object a, Object b) {
        for (int i = 0; i < mSortFields.size(); i++) {
            Field field = RealmStore.field(a.getClass(), mSortFields.get(i));
            Object x = RealmStore.value(a, field.getName());
            Object y = RealmStore.value(b, field.getName());
            int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable<Object>) x).compareTo(y);
            if (result != 0) {
                return mSortOrders.get(i) == Sort.DESCENDING ? -result : result;
            }
        }
        return 0;
    }
}
