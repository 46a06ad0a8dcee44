/*
 * Holds a shared Encoder instance that, on first initialization, registers RenderProperty.class
 * nine times with values tagged 1 to 9, and whose encode always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderG implements Encoder {
    /**
     * Assigned before the static block runs, so it is non-null even while the registrations are in
     * progress.
     */
    public static final ThrowingRenderBinderG INSTANCE = new ThrowingRenderBinderG();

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
        // Ninth and last tag; each call creates a new ExceptionLogValue and keeps no reference to
        // it here.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(9, RenderPriority.DEFAULT)));
    }

    /**
     * Never returns normally, and the argument writer is unused.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
