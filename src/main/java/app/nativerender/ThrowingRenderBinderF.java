/*
 * Holds a shared Encoder instance whose static block registers four values tagged 1 to 4 via a_2
 * when the class initializes, and whose encode rejects every call.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderF implements Encoder {
    public static final ThrowingRenderBinderF INSTANCE = new ThrowingRenderBinderF();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        // Four calls in total; if any of them throws, class initialization fails with
        // ExceptionInInitializerError and later uses get NoClassDefFoundError.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
    }

    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
