/*
 * Pins FieldDescriptor's value semantics: equality and hash code both follow the name together
 * with the whole property map.
 */
package app.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;

public class FieldDescriptorTest {

    @Test
    public void equalWithTheSameHashOnlyWhenNameAndWholePropertyMapMatch() {
        FieldDescriptor plain = FieldDescriptor.ofName("title");
        FieldDescriptor withProperty = new FieldDescriptor("title", Map.of(Integer.class, 1));

        assertEquals(FieldDescriptor.ofName("title"), plain);
        assertEquals(FieldDescriptor.ofName("title").hashCode(), plain.hashCode());
        assertEquals(new FieldDescriptor("title", Map.of(Integer.class, 1)), withProperty);
        assertEquals(new FieldDescriptor("title", Map.of(Integer.class, 1)).hashCode(), withProperty.hashCode());

        assertNotEquals(FieldDescriptor.ofName("imageUrl"), plain);
        // The names match, but a descriptor from ofName is not equal to one that carries
        // Integer.class mapped to 1.
        assertNotEquals(plain, withProperty);
        assertNotEquals(new FieldDescriptor("title", Map.of(Integer.class, 2)), withProperty);
        // A map with an extra Long entry still differs, so the properties are compared as whole
        // maps, not as subsets.
        assertNotEquals(new FieldDescriptor("title", Map.of(Integer.class, 1, Long.class, 1L)), withProperty);
    }
}
