/*
 * Encoder with four tags, built the same way as ConfigEncoderFour. On class load it runs tag
 * options 1 to 4 through a_2.m and a_2.w, and its encode method always throws the exception built
 * for the value.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ConfigEncoderFourB implements Encoder {
    public static final ConfigEncoderFourB instance = new ConfigEncoderFourB();

    static {
        // Every option uses DefaultTag.DEFAULT, and a_2.w receives each one with its result
        // unused.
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
