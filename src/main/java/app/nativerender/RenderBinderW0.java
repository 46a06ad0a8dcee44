/*
 * Defines an Encoder whose class initialization runs three a_2.n/a_2.w pairs, for fields 1 to 3,
 * each with RenderModel.class and a fresh ExceptionLogValue at RenderPriority.DEFAULT. encode has
 * no normal exit.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderW0 implements Encoder {

    /**
     * Static members initialize in source order, so this instance precedes the pairs below.
     */
    public static final RenderBinderW0 INSTANCE = new RenderBinderW0();

    // One binding per field number.
    static {
        // The pairs run once, in order 1, 2, 3; n's result is passed directly to w.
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
        // Throws the object built by CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
