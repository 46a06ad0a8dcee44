/*
 * Defines an Encoder whose class initialization runs five a_2.n/a_2.w pairs, one for each field
 * number 1 to 5. All of them use RenderModel.class and RenderPriority.DEFAULT, and encode only
 * throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderS1 implements Encoder {

    /**
     * Static initializers run in source order, so this object is created before the five pairs
     * execute.
     */
    public static final RenderBinderS1 INSTANCE = new RenderBinderS1();

    // One binding per field number.
    static {
        // The pairs run in order 1, 2, 3, 4, 5, and each passes a new ExceptionLogValue to a_2.n,
        // whose result goes straight to a_2.w.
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

        // Field 5 is the last pair registered here.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(5, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Every call throws the value returned by CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
