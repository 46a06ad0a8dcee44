/*
 * Encoder like the four-tag variants, but its static setup covers tags 1 through 9. Its encode
 * method never writes to the writer and always throws the exception
 * CommonUtils.newClassCastException builds for the value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderNine implements Encoder {
    /**
     * Reading this field initializes the class, so the nine static steps below run once before the
     * instance is first used.
     */
    public static final ConfigEncoderNine instance = new ConfigEncoderNine();

    static {
        // Each step wraps a TagEncoding carrying DefaultTag.DEFAULT via a_2.m and hands it to a_2.w;
        // nothing is kept.
        a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(5, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(6, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(7, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(8, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(9, DefaultTag.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw CommonUtils.newClassCastException(value);
    }
}
