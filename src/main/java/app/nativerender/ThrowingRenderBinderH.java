/*
 * Holds a shared Encoder instance that registers two values tagged 1 and 2 through a_2 at class
 * initialization; encode always throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class ThrowingRenderBinderH implements Encoder {
    public static final ThrowingRenderBinderH INSTANCE = new ThrowingRenderBinderH();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        // Second and final tag, giving two registrations, both with RenderPriority.DEFAULT.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
    }

    /**
     * Takes value only to build the exception.
     */
    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
