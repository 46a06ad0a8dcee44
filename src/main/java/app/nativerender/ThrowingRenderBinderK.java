/*
 * Holds a shared Encoder instance that passes five values, tags 1 through 5, through a_2.n and
 * a_2.w during class initialization; encode throws for any input.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderK implements Encoder {
    public static final ThrowingRenderBinderK INSTANCE = new ThrowingRenderBinderK();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        // Fifth and last registration; a failure in any of the five aborts class initialization,
        // leaving the class unusable afterwards.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
    }

    /**
     * The thrown exception is built from value alone; writer is ignored.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
