// Replacement for the Firebase Realtime Database's MutableData: a copy of a node that a transaction
// reads and changes, and that is stored when the transaction succeeds.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/**
 * Children read and write their parent's map; child takes its argument as one key, unlike
 * Firebase, which splits paths on slashes.
 */
public class MutableData {

    private final MutableData parent;
    private final String key;
    private Object value;

    MutableData(Object value) {
        this(null, null);
        this.value = value;
    }

    private MutableData(MutableData parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public MutableData child(String path) {
        return new MutableData(this, path);
    }

    Object value() {
        if (parent == null) {
            return value;
        }
        Object node = parent.value();
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    public <T> T getValue(Class<T> type) {
        return new DataSnapshot(value()).getValue(type);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        if (parent == null) {
            this.value = value;
            return;
        }
        Object node = parent.value();
        if (!(node instanceof Map)) {
            node = new TreeMap<String, Object>();
            parent.setValue(node);
        }
        if (value == null) {
            ((Map<String, Object>) node).remove(key);
        } else {
            ((Map<String, Object>) node).put(key, value);
        }
    }
}
