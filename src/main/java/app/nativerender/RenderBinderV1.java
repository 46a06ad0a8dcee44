/*
 * Defines an Encoder whose class initialization runs two a_2.n/a_2.w pairs, for fields 1 and 2,
 * with RenderModel.class and RenderPriority.DEFAULT. encode never returns normally.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderV1 implements Encoder {

    public static final RenderBinderV1 INSTANCE = new RenderBinderV1();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // Field 2 pair; runs after field 1, with a fresh ExceptionLogValue.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Throws what CommonUtils.newClassCastException returns for value.
        throw CommonUtils.newClassCastException(value);
    }
}
