// Replacement for the Firebase Realtime Database (not served here, and its server can't be had):
// one tree of nodes kept in memory while the app runs. Listeners get snapshots through the main
// looper, as the real SDK delivers on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, Query> watchers = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            // Values are kept as given, so an int written here reads back as an Integer, where
            // Firebase reads whole numbers back as Long.
            node.put(keys[keys.length - 1], value);
        }
        // A change at, under or above a watched node reaches that node's listeners.
        for (Map.Entry<ValueEventListener, Query> watcher : watchers.entrySet()) {
            String watched = watcher.getValue().path;
            // Every matching write delivers again, even when the watched value is unchanged, where
            // Firebase calls a listener only when its data changed.
            if (within(path, watched) || within(watched, path)) {
                deliver(watcher.getValue(), watcher.getKey());
            }
        }
    }

    void watch(Query query, ValueEventListener listener) {
        watchers.put(listener, query);
        deliver(query, listener);
    }

    void unwatch(ValueEventListener listener) {
        watchers.remove(listener);
    }

    void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.read());
        onMainLooper(() -> listener.onDataChange(snapshot));
    }

    void onMainLooper(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static boolean within(String inner, String outer) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
