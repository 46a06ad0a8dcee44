/*
 * Singleton Encoder whose encode always throws what CommonUtils.newClassCastException builds from
 * the first argument, ignoring the second.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class InertDispatchC1 implements Encoder {
    public static final InertDispatchC1 INSTANCE = new InertDispatchC1();

    @Override
    public void encode(Object first, Object second) {
        throw CommonUtils.newClassCastException(first);
    }

    static {
        // Runs once at class initialization, after INSTANCE exists. It makes two a_2.w(a_2.n(...))
        // calls with FieldProperty.class and ExceptionLogValue 1 and 2 at DEFAULT priority.
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(1, RenderPriority.DEFAULT)));
        a_2.w(a_2.n(FieldProperty.class, new ExceptionLogValue(2, RenderPriority.DEFAULT)));
    }
}
