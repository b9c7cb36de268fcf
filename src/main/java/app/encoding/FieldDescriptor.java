/*
 * An immutable key that names a field and carries a map of extra properties keyed by class. Two
 * descriptors are equal only when both the name and the properties map are equal.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        // The map is stored as given, not copied, so later changes to it also change equality and
        // hash.
        this.properties = properties;
    }

    public static FieldDescriptor ofName(String name) {
        // Example: ofName("id").hashCode() is "id".hashCode() * 31 + 0 = 3355 * 31 = 104005,
        // because an empty map hashes to 0.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // A null name makes equals and hashCode throw NullPointerException.
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the property values are printed, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
