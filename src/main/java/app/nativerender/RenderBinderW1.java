/*
 * Defines an Encoder whose static block runs two a_2.n/a_2.w pairs, for fields 1 and 2, with
 * RenderModel.class and RenderPriority.DEFAULT. encode always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderW1 implements Encoder {

    public static final RenderBinderW1 INSTANCE = new RenderBinderW1();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // The field 2 pair runs second and uses its own ExceptionLogValue.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Never returns normally; throws CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
