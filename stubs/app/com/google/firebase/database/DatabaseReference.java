package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
 * {@link FirebaseDatabase}. Values are stored as nested maps by path segment; setting null removes
 * the node.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new DatabaseReference(database, segments.toArray(new String[0]));
    }

    /** Answers with a snapshot of this node; a missing node gives a snapshot whose value is null. */
    public Task<DataSnapshot> get() {
        synchronized (database) {
            Object node = database.root;
            for (String segment : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            }
            return Tasks.forResult(new DataSnapshot(copy(node)));
        }
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    if (value == null) return Tasks.forResult(null);
                    next = new HashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (path.length == 0) {
                database.root.clear();
                if (value instanceof Map) database.root.putAll((Map<String, Object>) copy(value));
            } else if (value == null) {
                // Emptied parents stay as empty maps; Firebase drops childless nodes.
                node.remove(path[path.length - 1]);
            } else {
                // A list is stored whole, so a path into it reads null; Firebase keys its items by
                // index.
                node.put(path[path.length - 1], copy(value));
            }
            return Tasks.forResult(null);
        }
    }

    /** Copies nested maps, so that the tree and the snapshots never share a map. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            result.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return result;
    }
}
