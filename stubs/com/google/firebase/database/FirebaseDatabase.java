// Stand-in for Firebase Realtime Database's FirebaseDatabase, written because the real service
// can't be had here. It keeps one tree for the running app in the app's files, as JSON in
// firebaseDatabase.json: the file is rewritten after each change and read back when a new process
// first asks for the database. Objects are stored as data (strings, numbers, booleans, lists by
// index, other objects by their fields) and mapped back onto the asked class through its
// no-argument constructor. Nothing is shared with other devices.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AtomicFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final String FILE_NAME = "firebaseDatabase.json";

    private static FirebaseDatabase instance;

    /** Guards the tree and the listener list. */
    private final Object lock = new Object();
    private final Context app;
    private final AtomicFile file;
    private final Node root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    private FirebaseDatabase(Context app) {
        this.app = app;
        file = new AtomicFile(new File(app.getFilesDir(), FILE_NAME));
        root = load(file);
    }

    /** The database of the running app (one per application, as a process has one). */
    public static synchronized FirebaseDatabase getInstance() {
        Context app = currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- used by DatabaseReference ----

    /**
     * Stores the data of value at path (null removes the node there), saves the tree and
     * schedules a delivery to every value listener whose path is at, above or below the written
     * path.
     */
    void write(List<String> path, Object value) {
        Node data = value == null ? null : toNode(value);
        synchronized (lock) {
            if (data == null) {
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
                // A node holds either a value or children: writing replaces the subtree.
                node.value = data.value;
                node.children.clear();
                node.children.putAll(data.children);
            }
            save();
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

    void removeValueListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.path.equals(path)) {
                    it.remove();
                }
            }
        }
    }

    // ---- used by DataSnapshot ----

    /** The object of the given type that the data at node stands for; null when there is none. */
    @SuppressWarnings("unchecked")
    static Object toObject(Node node, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (node.value != null) {
            return fromValue(node.value, raw);
        }
        if (node.children.isEmpty() || raw.isPrimitive() || raw == String.class || raw == Boolean.class
                || Number.class.isAssignableFrom(raw)) {
            return null;
        }
        try {
            if (List.class.isAssignableFrom(raw)) {
                List<Object> list = raw.isInterface() ? new ArrayList<>() : (List<Object>) raw.newInstance();
                Type element = type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
                for (Node child : node.children.values()) {
                    list.add(toObject(child, element));
                }
                return list;
            }
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : fields(raw)) {
                Node child = node.children.get(field.getName());
                Object fieldValue = child == null ? null : toObject(child, field.getGenericType());
                if (fieldValue != null) {
                    field.set(object, fieldValue);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't map the data onto " + raw.getName(), e);
        }
    }

    // ---- internals ----

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running app to keep the database for", e);
        }
    }

    /** Plain data for value: strings, numbers and booleans as they are, lists by index, other objects by their fields. */
    private static Node toNode(Object value) {
        Node node = new Node();
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            node.value = value;
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    node.children.put(String.valueOf(i), toNode(list.get(i)));
                }
            }
        } else {
            try {
                for (Field field : fields(value.getClass())) {
                    Object fieldValue = field.get(value);
                    if (fieldValue != null) {
                        node.children.put(field.getName(), toNode(fieldValue));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Can't read the data of " + value.getClass().getName(), e);
            }
        }
        return node;
    }

    /** A stored string, number or boolean as the given type; null when it is not of that kind. */
    private static Object fromValue(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (type == boolean.class) {
            type = Boolean.class;
        }
        return type.isInstance(value) ? value : null;
    }

    /** The instance fields of type and its superclasses, made accessible. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The tree kept in file; an empty tree when there is no file yet. */
    private static Node load(AtomicFile file) {
        try {
            return fromJson(new JSONArray(new String(file.readFully(), "UTF-8")).get(0));
        } catch (FileNotFoundException e) {
            return new Node();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read " + file.getBaseFile(), e);
        }
    }

    /** Rewrites the file with the whole tree (wrapped in an array, as the root may be a leaf). */
    private void save() {
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            out.write(new JSONArray().put(toJson(root)).toString().getBytes("UTF-8"));
            file.finishWrite(out);
        } catch (IOException | JSONException e) {
            file.failWrite(out);
            throw new IllegalStateException("Can't write " + file.getBaseFile(), e);
        }
    }

    private static Object toJson(Node node) throws JSONException {
        if (node.value != null) {
            return node.value;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Node> entry : node.children.entrySet()) {
            json.put(entry.getKey(), toJson(entry.getValue()));
        }
        return json;
    }

    private static Node fromJson(Object json) throws JSONException {
        Node node = new Node();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                node.children.put(key, fromJson(object.get(key)));
            }
        } else {
            node.value = json;
        }
        return node;
    }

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

    /** A deep copy of the data at path. */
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
