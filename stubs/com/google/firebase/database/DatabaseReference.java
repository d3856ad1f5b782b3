// Stand-in for the Firebase Realtime Database: DatabaseReference (a path in the in-process tree).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        for (char c : new char[]{'.', '#', '$', '[', ']'}) {
            if (p.indexOf(c) >= 0) {
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
            }
        }
        return p;
    }

    public DatabaseReference child(String pathString) {
        String child = normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    /** Replaces whatever is stored at this path (and below it) with the value; null removes it. */
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            removeSubtree();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    child(String.valueOf(e.getKey())).setValue(e.getValue());
                }
            } else if (value != null) {
                // Stores any non-map object as the leaf, where Firebase maps beans to fields and
                // rejects unsupported types.
                database.values.put(path, value);
            }
        }
        // Completes at once; Firebase completes only when the server confirms the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The value at this path: a leaf, or a map of the children below it, or null. */
    public Object getStoredValue() {
        synchronized (database) {
            if (database.values.containsKey(path)) {
                return database.values.get(path);
            }
            Map<String, Object> children = new LinkedHashMap<>();
            String prefix = path.isEmpty() ? "" : path + "/";
            for (String key : database.values.keySet()) {
                if (key.startsWith(prefix)) {
                    String name = key.substring(prefix.length()).split("/")[0];
                    children.put(name, child(name).getStoredValue());
                }
            }
            return children.isEmpty() ? null : children;
        }
    }

    private void removeSubtree() {
        String prefix = path.isEmpty() ? "" : path + "/";
        Iterator<String> it = database.values.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(path) || key.startsWith(prefix)) {
                it.remove();
            }
        }
    }

    @Override
    public String toString() {
        // Firebase gives the full database URL here, not "db:/" and the path.
        return "db:/" + path;
    }
}
