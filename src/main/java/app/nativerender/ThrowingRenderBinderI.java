/*
 * Holds a shared Encoder instance whose class initialization registers three values, tags 1 to 3,
 * through a_2.n and a_2.w; encode fails every call.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderI implements Encoder {
    /**
     * Created before the registrations below run, since static initialization follows source
     * order.
     */
    public static final ThrowingRenderBinderI INSTANCE = new ThrowingRenderBinderI();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
    }

    /**
     * Nothing is written to writer.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
