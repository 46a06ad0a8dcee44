/*
 * Defines an Encoder whose static block makes six a_2.n/a_2.w pairs, for field numbers 1 through 6
 * in ascending order. Each pair pairs RenderModel.class with a fresh ExceptionLogValue at
 * RenderPriority.DEFAULT. encode never returns normally.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderS0 implements Encoder {

    /**
     * Built before the static block runs, because the field initializer comes first in the source.
     */
    public static final RenderBinderS0 INSTANCE = new RenderBinderS0();

    // One binding per field number.
    static {
        // For field 1, a_2.n receives RenderModel.class and ExceptionLogValue(1, DEFAULT), and
        // a_2.w receives what n returns. The same shape repeats below with only the number
        // changed.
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

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(5, RenderPriority.DEFAULT)
                )
        );

        // Last pair, field 6; adding a field means adding one more pair with the next number.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(6, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Throws what CommonUtils.newClassCastException builds from value, so every call fails.
        throw CommonUtils.newClassCastException(value);
    }
}
