// Stand-in for the Firebase Realtime Database: one in-memory tree, started from database.json in the working
// folder. Value listeners hear the current value, then every change at, under or above their path, on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new TreeMap<>();
    final List<Object[]> listeners = new ArrayList<>();
    private long pushCount;

    @SuppressWarnings("unchecked")
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try {
                instance.root.putAll((Map<String, Object>) copy(new JSONObject(new String(Files.readAllBytes(Paths.get("database.json"))))));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    String pushKey() {
        return String.format("-P%018d", ++pushCount);
    }

    Object get(String path) {
        Object node = root;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        Map<String, Object> node = root;
        String[] names = path.substring(1).split("/");
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof Map)) {
                node.put(names[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(names[i]);
        }
        if (value instanceof ServerValue) {
            value = ((Number) node.getOrDefault(names[names.length - 1], 0)).longValue() + ((ServerValue) value).delta;
        }
        if (value == null) {
            // Removing a node leaves its emptied parents as empty maps; Firebase drops a node once
            // it has no children.
            node.remove(names[names.length - 1]);
        } else {
            node.put(names[names.length - 1], copy(value));
        }
    }

    void listen(String path, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Object[]{path, listener});
        }
        deliver(path, listener);
    }

    void changed(Iterable<String> paths) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            String path = (String) entry[0];
            for (String changed : paths) {
                // Every write at, under or above a listener's path reaches it, even one that
                // leaves the value unchanged; Firebase fires only on an actual change.
                if ((path + "/").startsWith(changed + "/") || (changed + "/").startsWith(path + "/")) {
                    deliver(path, (ValueEventListener) entry[1]);
                    break;
                }
            }
        }
    }

    private void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    //a node as TreeMaps, from a Map or a JSONObject
    private static Object copy(Object value) {
        Map<String, Object> copy = new TreeMap<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, copy(((JSONObject) value).opt(key)));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
        } else {
            return value;
        }
        return copy;
    }
}
