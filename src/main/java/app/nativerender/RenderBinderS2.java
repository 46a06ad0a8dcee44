/*
 * Defines an Encoder whose static block makes two a_2.n/a_2.w pairs, for fields 1 and 2, with
 * RenderModel.class and RenderPriority.DEFAULT. encode has no normal exit.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderS2 implements Encoder {

    public static final RenderBinderS2 INSTANCE = new RenderBinderS2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // a_2.n receives RenderModel.class and ExceptionLogValue(2, DEFAULT); a_2.w receives n's
        // result.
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
