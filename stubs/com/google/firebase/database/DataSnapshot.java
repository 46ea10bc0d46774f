/*
 * Replacement for com.google.firebase.database.DataSnapshot (Firebase is not served here): a copy
 * of one node of the in-memory FirebaseDatabase, taken when a listener is called.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The node's value: a String, Long, Double or Boolean, a Map of the children's values, or null
     * when the node does not exist.
     */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.split(path);
        Object node = value;
        for (String segment : segments) {
            node = node instanceof Map ? ((Map) node).get(segment) : null;
        }
        return new DataSnapshot(segments.isEmpty() ? key : segments.get(segments.size() - 1), node);
    }
}
