/*
 * A chainable sink that records values under field descriptors; each add call returns a context
 * for further calls.
 */
package app.encoding;

import java.io.IOException;

public interface EncoderContext {
    EncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    EncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    EncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;
}
