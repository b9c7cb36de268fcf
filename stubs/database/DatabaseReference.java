/*
 * Stand-in for the realtime database client's reference: a path in the in-process tree of
 * Database.
 */
package database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private static long lastPushKey;

    private final Database database;
    private final List<String> path;

    DatabaseReference(Database database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
            // Keys are a dash and 19 zero-padded digits of a microsecond count, not the real
            // client's 20 characters of time and random characters.
            return child(String.format("-%019d", lastPushKey));
        }
    }

    /** Stores the value at this path and tells every listener at, above or below it. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            // Stored as given; the real client turns an object into a map of its properties and
            // removes the node on null.
            node.put(path.get(path.size() - 1), value);
            for (Map.Entry<ValueEventListener, DatabaseReference> watcher : database.watchers.entrySet()) {
                List<String> watched = watcher.getValue().path;
                if (path.subList(0, Math.min(path.size(), watched.size())).equals(watched)) {
                    database.deliver(watcher.getValue(), watcher.getKey());
                }
            }
        }
    }

    /** The value at this path now, and again after each change below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.watchers.put(listener, this);
            database.deliver(this, listener);
        }
        return listener;
    }

    /** Stops the deliveries to the listener. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.watchers.remove(listener);
        }
    }

    /** Everything is kept in this process already. */
    public void keepSynced(boolean keepSynced) {
    }

    Object read() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
