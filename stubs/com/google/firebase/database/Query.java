/*
 * Replacement for com.google.firebase.database.Query (Firebase is not served here): an ordered,
 * filtered view of one node's children in the in-memory FirebaseDatabase. Values order as in
 * Firebase: null, false, true, numbers, strings, then objects; keys that are whole numbers come
 * before other keys.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private String orderChild;
    private Object start;
    private Object end;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderChild = orderChild;
        query.start = start;
        query.end = end;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderChild = child;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderChild = null;
        return query;
    }

    public Query startAt(double value) {
        Query query = copy();
        query.start = value;
        return query;
    }

    public Query endAt(double value) {
        Query query = copy();
        query.end = value;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.start = value;
        query.end = value;
        return query;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** As in Firebase, drops the listener from every query at this path; it is called no more. */
    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    /** The children of node that this query answers, in its order. */
    Map<String, Object> children(Object node) {
        List<String> keys = new ArrayList<>();
        if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                Object value = sortValue((String) key, (Map<?, ?>) node);
                if ((start == null || compare(value, start) >= 0) && (end == null || compare(value, end) <= 0)) {
                    keys.add((String) key);
                }
            }
        }
        Collections.sort(keys, (a, b) -> {
            int result = compare(sortValue(a, (Map<?, ?>) node), sortValue(b, (Map<?, ?>) node));
            return result != 0 ? result : compareKeys(a, b);
        });
        Map<String, Object> children = new LinkedHashMap<>();
        for (String key : keys) {
            children.put(key, ((Map<?, ?>) node).get(key));
        }
        return children;
    }

    private Object sortValue(String key, Map<?, ?> node) {
        if (orderChild == null) {
            return new Key(key);
        }
        return new DataSnapshot(key, node.get(key)).child(orderChild).getValue();
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return value instanceof Key ? 4 : 5;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Key || b instanceof Key) {
            return compareKeys(a.toString(), b.toString());
        }
        int result = Integer.compare(rank(a), rank(b));
        if (result != 0) return result;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int compareKeys(String a, String b) {
        Long x = wholeNumber(a);
        Long y = wholeNumber(b);
        if (x != null && y != null) return Long.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Long wholeNumber(String key) {
        // Any key of one to ten digits, with or without a minus sign, sorts as a number here. For
        // example, "4294967296" comes before "a" and after "7". Firebase treats a key as a number
        // only when it parses as a 32-bit integer.
        return key.matches("-?\\d{1,10}") ? Long.valueOf(key) : null;
    }

    /** A key used as a sort value under orderByKey. */
    private static class Key {
        final String key;

        Key(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
