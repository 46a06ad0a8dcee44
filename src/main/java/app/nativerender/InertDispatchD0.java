/*
 * Singleton Encoder whose encode never returns normally: it throws the value
 * CommonUtils.newClassCastException makes from the first argument and ignores the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchD0 implements Encoder {
    public static final InertDispatchD0 INSTANCE = new InertDispatchD0();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Executes once at class initialization, after INSTANCE is created. It hands
        // ExceptionLogValue 1, 2 and 3, each at DEFAULT priority with FieldProperty.class, to
        // a_2.n and then a_2.w.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
    }
}
