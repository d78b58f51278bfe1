// Replacement for the Firebase Realtime Database's reference: a path into the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }
}
