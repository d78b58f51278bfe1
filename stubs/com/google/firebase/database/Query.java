// Replacement for the Firebase Realtime Database's query: a node, optionally narrowed to the
// children whose given child equals a value, read from the in-memory tree.
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Each read walks the in-memory tree anew; equalTo takes only a string here, unlike Firebase,
 * which also accepts double and boolean values.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderKey;
    private final Object equalValue;

    Query(FirebaseDatabase database, String path, String orderKey, Object equalValue) {
        this.database = database;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(listener);
    }

    Object read() {
        Object node = database.read(path);
        if (orderKey == null || !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> matches = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            Object child = entry.getValue();
            if (child instanceof Map && Objects.equals(((Map<?, ?>) child).get(orderKey), equalValue)) {
                matches.put((String) entry.getKey(), child);
            }
        }
        return matches.isEmpty() ? null : matches;
    }
}
