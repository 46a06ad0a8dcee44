/*
 * Defines an Encoder that, at class initialization, gives a_2.n RenderModel.class and
 * ExceptionLogValue(1, RenderPriority.DEFAULT) and passes the result to a_2.w. encode always
 * throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderT1 implements Encoder {

    public static final RenderBinderT1 INSTANCE = new RenderBinderT1();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // The thrown object is whatever CommonUtils.newClassCastException returns for value.
        throw CommonUtils.newClassCastException(value);
    }
}
