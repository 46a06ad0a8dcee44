/*
 * Keeps one shared Encoder instance and, when the class first initializes, registers
 * RenderProperty.class with seven ExceptionLogValue objects tagged 1 to 7; encode throws on every
 * call.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderD implements Encoder {
    /**
     * The first use of INSTANCE triggers the static block below once; later uses skip it.
     */
    public static final ThrowingRenderBinderD INSTANCE = new ThrowingRenderBinderD();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(6, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(7, RenderPriority.DEFAULT)));
    }

    /**
     * Throws unconditionally, so callers dispatching through the Encoder interface must expect an
     * exception rather than output.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
