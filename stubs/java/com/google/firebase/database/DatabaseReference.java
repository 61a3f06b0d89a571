// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * Keys here are a counter, "-P" plus 18 digits; Firebase push ids are time-based.
     */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * The root reference gives an empty key here; Firebase gives null.
     */
    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        database.changed(Collections.singletonList(path));
        return new Task<>(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            paths.add(path + "/" + entry.getKey());
            database.set(path + "/" + entry.getKey(), entry.getValue());
        }
        database.changed(paths);
        return new Task<>(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(entry -> entry[1] == listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }
}
