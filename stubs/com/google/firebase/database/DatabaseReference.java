// Replacement for the Firebase Realtime Database's reference: a path into the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    private static int pushes;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        // As in the real database, these characters may not stand in a path.
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
        }
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** A new child under a key that no earlier push gave. */
    public DatabaseReference push() {
        // Counter keys, not Firebase's time-based push ids; they still sort in push order.
        return child(String.format("-%019d", ++pushes));
    }

    /**
     * The in-memory tree has one writer, the main thread, so the handler runs once on the stored
     * node and its result is stored before any other change; the outcome is delivered on the main looper.
     */
    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(database.read(path)));
        if (result.success) {
            setValue(result.data.value());
        }
        DataSnapshot snapshot = new DataSnapshot(database.read(path));
        database.onMainLooper(() -> handler.onComplete(null, result.success, snapshot));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }
}
