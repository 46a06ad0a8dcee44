/*
 * Singleton Encoder: encode never returns normally and throws what
 * CommonUtils.newClassCastException builds from the first argument, ignoring the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchE0 implements Encoder {
    public static final InertDispatchE0 INSTANCE = new InertDispatchE0();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Runs once at class initialization, after INSTANCE exists. It makes four
        // a_2.w(a_2.n(...)) calls in order, with FieldProperty.class and ExceptionLogValue 1, 2, 3
        // and 4, each at DEFAULT priority.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
    }
}
