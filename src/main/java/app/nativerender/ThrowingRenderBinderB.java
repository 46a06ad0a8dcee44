package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

/**
 * Holds a shared Encoder instance that runs seven a_2 registrations, tags 1 through 7, once at
 * class initialization; encode then rejects every call by throwing.
 */
public final class ThrowingRenderBinderB implements Encoder {
    /**
     * Built first, since Java runs static initializers top to bottom; if a registration later
     * throws, class initialization fails and INSTANCE becomes unreachable.
     */
    public static final ThrowingRenderBinderB INSTANCE = new ThrowingRenderBinderB();

    static {
        // One binding per field tag, all with the default priority.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(6, RenderPriority.DEFAULT)));
        // Seven tags in total; the result of a_2.n is handed straight to a_2.w and never stored
        // here.
        a_2.w(a_2.n(RenderProperty.class, new ExceptionLogValue(7, RenderPriority.DEFAULT)));
    }

    @Override // writer.Encoder
    public final void encode(Object value, Object writer) {
        // Encoding is not supported here; always throws.
        throw CommonUtils.newClassCastException(value);
    }
}
