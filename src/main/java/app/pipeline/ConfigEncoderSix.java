/*
 * Six-tag encoder. On class load it runs tag options 1 to 6 through a_2.m and a_2.w. Its encode
 * method writes nothing and throws the exception CommonUtils.newClassCastException returns for the
 * value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderSix implements Encoder {
    public static final ConfigEncoderSix instance = new ConfigEncoderSix();

    static {
        // Each step wraps a TagEncoding with DefaultTag.DEFAULT via a_2.m and passes it to a_2.w; no
        // result is stored, so the steps matter only through those calls.
        a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(5, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(6, DefaultTag.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw CommonUtils.newClassCastException(value);
    }
}
