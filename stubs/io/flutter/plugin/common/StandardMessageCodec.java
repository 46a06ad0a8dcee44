/*
 * Stand-in for Flutter's StandardMessageCodec. The real codec writes values to bytes and refuses
 * any type it has no encoding for; this one keeps the values and only makes that check, so a value
 * that could not cross a real channel fails here too.
 */
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /** Returns message unchanged once every value in it is one the codec can write. */
    public Object encodeMessage(Object message) {
        writeValue(message);
        return message;
    }

    protected void writeValue(Object value) {
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                || value instanceof byte[] || value instanceof int[] || value instanceof long[] || value instanceof double[]
                || value instanceof float[]) {
            return;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                writeValue(item);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(entry.getKey());
                writeValue(entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }
}
