/*
 * Defines an Encoder whose class initialization makes two a_2.n/a_2.w pairs, field 1 then field 2,
 * both with RenderModel.class and RenderPriority.DEFAULT. encode always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderU2 implements Encoder {

    public static final RenderBinderU2 INSTANCE = new RenderBinderU2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // a_2.n gets ExceptionLogValue(2, DEFAULT) here, and a_2.w takes its result.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // No normal return; throws CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
