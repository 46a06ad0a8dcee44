/*
 * Holds a shared Encoder instance that, on class load, passes four values tagged 1 to 4 through
 * a_2.n and a_2.w, and whose encode never returns normally.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderA implements Encoder {
    /**
     * Static fields and blocks run in textual order, so this instance exists before any
     * registration below runs.
     */
    public static final ThrowingRenderBinderA INSTANCE = new ThrowingRenderBinderA();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
    }

    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
