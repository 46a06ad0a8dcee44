/*
 * Writes long or object values for a field, returning a writer to chain.
 */
package writer;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeLong(FieldDescriptor field, long value) throws IOException;

    ValueWriter writeValue(FieldDescriptor field, Object value) throws IOException;
}
