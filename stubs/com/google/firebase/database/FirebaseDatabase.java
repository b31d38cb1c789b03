// Stand-in for Firebase Realtime Database's FirebaseDatabase, written because the real service
// can't be had here. It keeps one in-memory tree for the whole process; nothing is persisted or
// shared with other devices.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Guards the tree and the listener list. */
    private final Object lock = new Object();
    private final Node root = new Node();
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- used by DatabaseReference ----

    /**
     * Stores value at path (null removes the node there) and schedules a delivery to every
     * value listener whose path is at, above or below the written path.
     */
    void write(List<String> path, Object value) {
        synchronized (lock) {
            if (value == null) {
                remove(path);
            } else {
                Node node = root;
                for (String key : path) {
                    // A leaf value gets replaced by children once something is written below it.
                    node.value = null;
                    Node next = node.children.get(key);
                    if (next == null) {
                        next = new Node();
                        node.children.put(key, next);
                    }
                    node = next;
                }
                // A node holds either a value or children: writing a value replaces the subtree.
                node.children.clear();
                node.value = value;
            }
            for (Registration registration : registrations) {
                if (overlaps(registration.path, path)) {
                    scheduleDelivery(registration);
                }
            }
        }
    }

    void addSingleValueListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            scheduleDelivery(new Registration(path, listener, false));
        }
    }

    void addValueListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            Registration registration = new Registration(path, listener, true);
            registrations.add(registration);
            scheduleDelivery(registration);
        }
    }

    // ---- internals ----

    /** Removes the node at path and any ancestors left empty by that. */
    private void remove(List<String> path) {
        if (path.isEmpty()) {
            root.value = null;
            root.children.clear();
            return;
        }
        List<Node> trail = new ArrayList<>();
        Node node = root;
        for (String key : path) {
            trail.add(node);
            node = node.children.get(key);
            if (node == null) {
                return;
            }
        }
        for (int i = path.size() - 1; i >= 0; i--) {
            Node parent = trail.get(i);
            parent.children.remove(path.get(i));
            if (!parent.children.isEmpty() || parent.value != null) {
                break;
            }
        }
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int shared = Math.min(a.size(), b.size());
        return a.subList(0, shared).equals(b.subList(0, shared));
    }

    /**
     * Posts a delivery to the main looper, as a network client would. The snapshot is taken when
     * the delivery runs, so it shows the tree as it is then; several changes made before a
     * pending delivery runs are reported by that one delivery.
     */
    private void scheduleDelivery(final Registration registration) {
        if (registration.deliveryPending) {
            return;
        }
        registration.deliveryPending = true;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (lock) {
                    registration.deliveryPending = false;
                    if (registration.continuous && !registrations.contains(registration)) {
                        return;
                    }
                    snapshot = snapshotOf(registration.path);
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    /** A deep copy of the structure at path (stored objects themselves are not copied). */
    private DataSnapshot snapshotOf(List<String> path) {
        Node node = root;
        for (String key : path) {
            node = node == null ? null : node.children.get(key);
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, node == null ? new Node() : node.copy());
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean continuous;
        boolean deliveryPending;

        Registration(List<String> path, ValueEventListener listener, boolean continuous) {
            this.path = path;
            this.listener = listener;
            this.continuous = continuous;
        }
    }

    /** One node of the tree: a leaf value or children in the order their keys were first written. */
    static final class Node {
        Object value;
        final LinkedHashMap<String, Node> children = new LinkedHashMap<>();

        Node copy() {
            Node copy = new Node();
            copy.value = value;
            Iterator<Map.Entry<String, Node>> it = children.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Node> entry = it.next();
                copy.children.put(entry.getKey(), entry.getValue().copy());
            }
            return copy;
        }
    }
}
