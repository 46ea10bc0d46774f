/*
 * Replacement for com.google.firebase.database.FirebaseDatabase (the Firebase realtime database is
 * a server and is not served here). It keeps the whole tree in memory as maps, answers the queries
 * of Query over it, and tells the registered ChildEventListeners on the main thread what was added,
 * changed or removed, as the real one does after a write.
 *
 * Starting data: the system property "firebase.database.json" names a JSON file holding the tree
 * (the same shape as a Firebase JSON export); without it the tree starts empty. Nothing is kept on
 * disk: setPersistenceEnabled changes nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    static final String DATA_PROPERTY = "firebase.database.json";

    private static FirebaseDatabase instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty(DATA_PROPERTY)));
        }
        return instance;
    }

    private static Object load(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return toNode(new Gson().fromJson(reader, Object.class));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + DATA_PROPERTY + " file " + file, e);
        }
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : (path == null ? "" : path).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /** Turns a written value into a tree node: maps and lists become maps, whole numbers Longs. */
    @SuppressWarnings("unchecked")
    static Object toNode(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // A written List is kept, and read back, as a Map keyed "0", "1" and so on. Firebase also
        // stores arrays under index keys, but its DataSnapshot.getValue can return a List for such
        // children. That never happens here.
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            return toNode(map);
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Custom Java objects land here and throw IllegalArgumentException. Firebase's setValue,
        // by contrast, serializes such objects from their public fields and getters.
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }

    /** A deep copy of a node, so that a snapshot does not change with the tree. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map) node).get(segment) : null;
        }
        return copy(node);
    }

    void write(List<String> path, Object value) {
        Object node = toNode(value);
        synchronized (this) {
            root = put(root, path, 0, node);
        }
        for (Registration registration : registrations()) {
            dispatch(registration);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    void addListener(Query query, ChildEventListener listener) {
        Registration registration = new Registration(query, listener);
        synchronized (this) {
            registrations.add(registration);
        }
        dispatch(registration);
    }

    synchronized void removeListener(List<String> path, ChildEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.query.path.equals(path));
    }

    private synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** Tells one listener, on the main thread, how its query's children differ from what it saw. */
    private void dispatch(final Registration registration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!registrations().contains(registration)) {
                    return;
                }
                Map<String, Object> now = registration.query.children(read(registration.query.path));
                Map<String, Object> seen = registration.seen;
                registration.seen = now;
                for (Map.Entry<String, Object> e : seen.entrySet()) {
                    if (!now.containsKey(e.getKey())) {
                        registration.listener.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue()));
                    }
                }
                // onChildMoved is never called here. A child whose position in the query's order
                // changes because its value changed is reported only through onChildChanged, with
                // the key before it in the new order. Firebase also calls onChildMoved in that
                // case.
                String previous = null;
                for (Map.Entry<String, Object> e : now.entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                    if (!seen.containsKey(e.getKey())) {
                        registration.listener.onChildAdded(snapshot, previous);
                    } else if (!seen.get(e.getKey()).equals(e.getValue())) {
                        registration.listener.onChildChanged(snapshot, previous);
                    }
                    previous = e.getKey();
                }
            }
        });
    }

    private static class Registration {
        final Query query;
        final ChildEventListener listener;
        Map<String, Object> seen = new LinkedHashMap<>();

        Registration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
