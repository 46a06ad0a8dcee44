/*
 * Defines an Encoder whose class initialization runs two a_2.n/a_2.w pairs, for fields 1 and 2,
 * using RenderModel.class and RenderPriority.DEFAULT. encode only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderU0 implements Encoder {

    public static final RenderBinderU0 INSTANCE = new RenderBinderU0();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // The field 2 pair runs after field 1, and n's return value goes straight into a_2.w.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Every call throws CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
