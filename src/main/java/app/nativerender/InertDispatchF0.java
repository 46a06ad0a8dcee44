/*
 * Singleton Encoder whose encode always throws the value CommonUtils.newClassCastException builds
 * from the first argument; the second argument is unused.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchF0 implements Encoder {
    public static final InertDispatchF0 INSTANCE = new InertDispatchF0();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Executes once at class initialization, after INSTANCE is created. It passes
        // ExceptionLogValue 1 to 4, each at DEFAULT priority with FieldProperty.class, through
        // a_2.n and then a_2.w, in ascending order.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(3, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(4, RenderPriority.DEFAULT)));
    }
}
