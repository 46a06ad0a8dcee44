/*
 * Defines an Encoder that, once per class initialization, passes RenderModel.class and
 * ExceptionLogValue(1, RenderPriority.DEFAULT) to a_2.n and feeds the returned value to a_2.w.
 * encode has no normal exit.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderR0 implements Encoder {

    public static final RenderBinderR0 INSTANCE = new RenderBinderR0();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // The throwable comes from CommonUtils.newClassCastException(value), so callers always see
        // this call fail.
        throw CommonUtils.newClassCastException(value);
    }
}
