/*
 * Singleton Encoder whose encode never returns normally: it throws the result of
 * CommonUtils.newClassCastException for the first argument and ignores the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchE1 implements Encoder {
    public static final InertDispatchE1 INSTANCE = new InertDispatchE1();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Runs once at class initialization, after INSTANCE is set. It makes five
        // a_2.w(a_2.n(...)) calls in this order, with FieldProperty.class and ExceptionLogValue 1,
        // 2, 4, 5 and 6, each at DEFAULT priority.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(5, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(6, RenderPriority.DEFAULT)));
    }
}
