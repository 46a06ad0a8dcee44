/*
 * Defines an Encoder whose static block runs three a_2.n/a_2.w pairs, for field numbers 1, 2 and
 * 3, each with RenderModel.class and a new ExceptionLogValue at RenderPriority.DEFAULT. encode
 * never returns normally.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderX0 implements Encoder {

    /**
     * Built before the static block, because its initializer appears first.
     */
    public static final RenderBinderX0 INSTANCE = new RenderBinderX0();

    // One binding per field number.
    static {
        // The pairs run once, in order 1, 2, 3, each passing a_2.n's result to a_2.w.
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
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Throws whatever CommonUtils.newClassCastException returns for value.
        throw CommonUtils.newClassCastException(value);
    }
}
