/*
 * When the class loads, it builds tag options 1 to 4. Its encode method never writes to the
 * writer; it throws the exception that CommonUtils.newClassCastException builds for the value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderFour implements Encoder {
    public static final ConfigEncoderFour instance = new ConfigEncoderFour();

    static {
        // Each step makes a TagEncoding with DefaultTag.DEFAULT, passes it through a_2.m, then hands
        // it to a_2.w; no result is stored.
        a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw CommonUtils.newClassCastException(value);
    }
}
