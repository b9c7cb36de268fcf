/*
 * Stand-in for the realtime database client's snapshot: a copy of the value at a path.
 */
package database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order; none when the value is a leaf or absent. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** The value as a new instance of the class, each child put in the field of its name. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            // Unlike the real client, a leaf value or a key with no field of its name throws here,
            // and values go into fields unconverted.
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Field field = valueType.getDeclaredField((String) child.getKey());
                field.setAccessible(true);
                field.set(instance, child.getValue());
            }
            return instance;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't convert " + value + " to " + valueType.getName(), e);
        }
    }
}
