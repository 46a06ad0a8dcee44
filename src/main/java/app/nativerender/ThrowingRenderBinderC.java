/*
 * Holds a shared Encoder instance whose class initialization registers three values tagged 1 to 3
 * through a_2, and whose encode always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderC implements Encoder {
    public static final ThrowingRenderBinderC INSTANCE = new ThrowingRenderBinderC();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        // Last of three tags; each call builds a fresh ExceptionLogValue.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
    }

    /**
     * Only value is read, to build the exception, so nothing is written to writer.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
