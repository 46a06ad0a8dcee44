/*
 * Defines an Encoder whose static block makes two a_2.n/a_2.w pairs, field 1 then field 2, each
 * with RenderModel.class and RenderPriority.DEFAULT. encode only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderV2 implements Encoder {

    public static final RenderBinderV2 INSTANCE = new RenderBinderV2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        // a_2.n receives RenderModel.class and ExceptionLogValue(2, DEFAULT); a_2.w receives the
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
        // Every call throws CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
