/*
 * Defines an Encoder whose class initialization makes two a_2.n/a_2.w pairs, for field 1 and then
 * field 2, with RenderModel.class and RenderPriority.DEFAULT. encode only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderW2 implements Encoder {

    public static final RenderBinderW2 INSTANCE = new RenderBinderW2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // a_2.n gets ExceptionLogValue(2, DEFAULT), and a_2.w gets what n returns.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Always throws CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
