// Stand-in for Firebase Realtime Database's DatabaseReference, written because the real service
// can't be had here. A reference is a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(pathString);
        return new DatabaseReference(database, childPath);
    }

    /** A new child under a key no other push takes (a random key, not Firebase's time-ordered one). */
    public DatabaseReference push() {
        return child("-" + UUID.randomUUID());
    }

    /** Stores the object's data at this path (see FirebaseDatabase); null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Delivers one snapshot of this path, posted to the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addSingleValueListener(path, listener);
    }

    /** Delivers a snapshot of this path now (posted) and again after each change touching it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(path, listener);
        return listener;
    }

    /** Stops the deliveries of a listener added to this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeValueListener(path, listener);
    }
}
