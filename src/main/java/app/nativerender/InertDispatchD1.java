/*
 * Singleton Encoder whose encode always throws the result of CommonUtils.newClassCastException on
 * the first argument.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchD1 implements Encoder {
    public static final InertDispatchD1 INSTANCE = new InertDispatchD1();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // The only static call, made once at class initialization: FieldProperty.class with
        // ExceptionLogValue 1 at DEFAULT priority.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
    }
}
