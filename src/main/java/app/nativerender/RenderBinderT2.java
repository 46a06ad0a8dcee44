/*
 * Defines an Encoder whose static block makes three a_2.n/a_2.w pairs, for field numbers 1 to 3,
 * with RenderModel.class and RenderPriority.DEFAULT. encode never returns normally.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderT2 implements Encoder {

    /**
     * This field initializer runs before the static block below, so the instance exists first.
     */
    public static final RenderBinderT2 INSTANCE = new RenderBinderT2();

    // One binding per field number.
    static {
        // Field 1 pair; fields 2 and 3 follow in that order, each with its own ExceptionLogValue.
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
        // Always throws the result of CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
