/*
 * Names a field and carries its properties, keyed by annotation type, for the writer to read.
 */
package writer;

import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
