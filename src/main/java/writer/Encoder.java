/*
 * Writes one value into the writer context it is given.
 */
package writer;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object writer) throws IOException;
}
