// Stand-in for Firebase Realtime Database's DataSnapshot, written because the real service
// can't be had here. It wraps a copy of one node of the tree taken at delivery time.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final FirebaseDatabase.Node node;

    DataSnapshot(String key, FirebaseDatabase.Node node) {
        this.key = key;
        this.node = node;
    }

    /** The snapshot of the named child; an empty snapshot when there is none. */
    public DataSnapshot child(String path) {
        FirebaseDatabase.Node child = node.children.get(path);
        return new DataSnapshot(path, child == null ? new FirebaseDatabase.Node() : child);
    }

    /** The children in the order their keys were first written. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, FirebaseDatabase.Node> entry : node.children.entrySet()) {
            list.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /** The data here mapped onto the given class; null when there is none of that kind. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) FirebaseDatabase.toObject(node, valueType);
    }
}
