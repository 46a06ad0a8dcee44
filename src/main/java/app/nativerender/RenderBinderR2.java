/*
 * Defines an Encoder whose class initialization makes two a_2.n/a_2.w pairs, one for field 1 and
 * then one for field 2, both with RenderModel.class and RenderPriority.DEFAULT. encode always
 * throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderR2 implements Encoder {

    public static final RenderBinderR2 INSTANCE = new RenderBinderR2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // Second pair: a_2.n gets RenderModel.class and ExceptionLogValue(2, DEFAULT), and a_2.w
        // gets whatever n returned.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Always throws the result of CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
