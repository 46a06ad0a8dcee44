/*
 * Singleton Encoder: encode never completes normally and throws the result of
 * CommonUtils.newClassCastException for the first argument, ignoring the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchH1 implements Encoder {
    public static final InertDispatchH1 INSTANCE = new InertDispatchH1();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Runs once at class initialization, after INSTANCE is set. It makes five
        // a_2.w(a_2.n(...)) calls in ascending order, with FieldProperty.class and
        // ExceptionLogValue 1 through 5, each at DEFAULT priority.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
    }
}
