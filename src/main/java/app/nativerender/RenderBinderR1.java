/*
 * Defines an Encoder whose static block runs four a_2.n/a_2.w pairs, for field numbers 1 to 4.
 * Every pair uses RenderModel.class and RenderPriority.DEFAULT, and encode itself only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderR1 implements Encoder {

    /**
     * Static members initialize in textual order, so this instance exists before any of the a_2
     * calls below run.
     */
    public static final RenderBinderR1 INSTANCE = new RenderBinderR1();

    // One binding per field number.
    static {
        // The pairs run once, in the order 1, 2, 3, 4, and each builds its own ExceptionLogValue.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(3, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(4, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Throws what CommonUtils.newClassCastException returns for value; no path returns.
        throw CommonUtils.newClassCastException(value);
    }
}
