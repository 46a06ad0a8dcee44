/*
 * Five-tag encoder. Its static block runs tag options 1 to 5 through a_2.m and a_2.w once, when
 * the class loads. Its encode method never writes to the writer and throws the exception
 * CommonUtils.newClassCastException builds for the value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderFive implements Encoder {
    public static final ConfigEncoderFive instance = new ConfigEncoderFive();

    static {
        // Tags run from 1 to 5, each with DefaultTag.DEFAULT.
        a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(5, DefaultTag.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw CommonUtils.newClassCastException(value);
    }
}
