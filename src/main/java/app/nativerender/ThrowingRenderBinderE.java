/*
 * Holds a shared Encoder instance that registers twelve values, tags 1 through 12, through a_2
 * during class initialization; its encode never produces output and always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderE implements Encoder {
    /**
     * Created before the twelve registrations run, because static initializers execute in source
     * order.
     */
    public static final ThrowingRenderBinderE INSTANCE = new ThrowingRenderBinderE();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(6, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(7, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(8, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(9, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(10, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(11, RenderPriority.DEFAULT)));
        // Tags run 1 to 12 without gaps, all at the same default priority; the result of a_2.n is
        // passed directly to a_2.w.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(12, RenderPriority.DEFAULT)));
    }

    /**
     * The exception comes from CommonUtils.newClassCastException applied to value; writer is
     * ignored and nothing is written to it.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
