/*
 * Singleton Encoder whose encode always throws the result of CommonUtils.newClassCastException on
 * the first argument, ignoring the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchG0 implements Encoder {
    public static final InertDispatchG0 INSTANCE = new InertDispatchG0();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Runs once at class initialization, after INSTANCE is set. It passes ExceptionLogValue 1
        // and 2, each at DEFAULT priority with FieldProperty.class, through a_2.n and then a_2.w.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
    }
}
