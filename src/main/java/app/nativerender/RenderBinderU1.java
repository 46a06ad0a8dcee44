/*
 * Defines an Encoder whose static block passes RenderModel.class and ExceptionLogValue(1,
 * RenderPriority.DEFAULT) to a_2.n and hands the result to a_2.w. encode has no normal exit.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderU1 implements Encoder {

    public static final RenderBinderU1 INSTANCE = new RenderBinderU1();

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
        // Throws what CommonUtils.newClassCastException builds from value.
        throw CommonUtils.newClassCastException(value);
    }
}
