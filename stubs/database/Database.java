/*
 * Stand-in for the realtime database client, whose library is not served and whose server can't
 * be had here: one tree of values in this process, shared by every caller, so what one screen
 * writes is what the others read.
 */
package database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps one watched path per listener, so adding a listener again moves it, where the real client
 * would watch both paths.
 */
public class Database {

    private static final Database instance = new Database();

    /** Children by key, in key order; a leaf is the value that was set. */
    final Map<String, Object> root = new TreeMap<>();
    /** Each listener with the path it watches. */
    final Map<ValueEventListener, DatabaseReference> watchers = new LinkedHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static Database getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Delivers the value at the reference's path to the listener, later on the main thread. */
    synchronized void deliver(DatabaseReference reference, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(copy(reference.read()));
        mainThread.post(() -> listener.onDataChange(snapshot));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) child.getKey(), copy(child.getValue()));
        }
        return copy;
    }
}
