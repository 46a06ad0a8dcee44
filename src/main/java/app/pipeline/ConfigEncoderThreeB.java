/*
 * Three-tag encoder like ConfigEncoderThree. Its static block runs tag options 1 to 3 through
 * a_2.m and a_2.w, and encode throws the exception CommonUtils.newClassCastException gives for the
 * value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderThreeB implements Encoder {
    public static final ConfigEncoderThreeB instance = new ConfigEncoderThreeB();

    static {
        // Tags start at 1, and each uses DefaultTag.DEFAULT.
        a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
        a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        throw CommonUtils.newClassCastException(value);
    }
}
