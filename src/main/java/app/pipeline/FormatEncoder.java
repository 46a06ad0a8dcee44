/*
 * Encodes a ProtoHolder by writing its entry under a single field descriptor named "format" with
 * tag 1.
 */
package app.pipeline;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import java.io.IOException;
import writer.Encoder;
import writer.FieldDescriptor;
import writer.ValueWriter;

public final class FormatEncoder implements Encoder {
    public static final FormatEncoder instance = new FormatEncoder();

    public static final FieldDescriptor formatDescriptor;

    static {
        // The descriptor carries the tag-1 option wrapped by a_2.m and a_2.p, and it is shared by
        // every encode call.
        formatDescriptor = new FieldDescriptor("format", a_2.p(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT))));
    }

    /**
     * Casts the writer to ValueWriter and the value to ProtoHolder; an argument of any other type
     * fails with ClassCastException.
     */
    @Override
    public final void encode(Object value, Object writer) throws IOException {
        ((ValueWriter)writer).writeValue(FormatEncoder.formatDescriptor, ((ProtoHolder)value).entry);
    }
}
