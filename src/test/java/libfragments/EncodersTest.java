/*
 * Drives FormatEncoder with a ValueWriter that rejects writeLong and records each writeValue call
 * as a field followed by its value. The test then checks the recorded field: it must be the shared
 * formatDescriptor, be named format and carry tag 1 with the default tag kind. It also checks that
 * the holder's string is passed through unchanged.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import app.pipeline.Annotated;
import app.pipeline.DefaultTag;
import app.pipeline.FormatEncoder;
import app.pipeline.ProtoHolder;
import app.pipeline.TagEncoding;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import writer.FieldDescriptor;
import writer.ValueWriter;

/** FormatEncoder writes its "format" field, tagged 1, through a ValueWriter. */
public class EncodersTest {

    @Test
    public void formatEncoderWritesItsFormatField() throws Exception {
        List<Object> written = new ArrayList<>();
        // writeLong throws, so any attempt to write the format as a number fails the test.
        // writeValue appends the field and then the value, so index 0 holds the descriptor and
        // index 1 holds its value.
        ValueWriter writer = new ValueWriter() {
            @Override
            public ValueWriter writeLong(FieldDescriptor field, long value) {
                throw new AssertionError();
            }

            @Override
            public ValueWriter writeValue(FieldDescriptor field, Object value) {
                written.add(field);
                written.add(value);
                return this;
            }
        };
        FormatEncoder.instance.encode(new ProtoHolder("jpeg"), writer);
        FieldDescriptor field = (FieldDescriptor) written.get(0);
        // assertSame demands the static descriptor object itself, not an equal descriptor built on
        // each call.
        assertSame(FormatEncoder.formatDescriptor, field);
        assertEquals("format", field.name);
        assertEquals(Map.of(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)), field.properties);
        // Shows that TagEncoding equality compares the tag number: tag 2 must differ from the
        // stored tag 1.
        assertNotEquals(new TagEncoding(2, DefaultTag.DEFAULT), field.properties.get(Annotated.class));
        assertEquals("jpeg", written.get(1));
    }
}
