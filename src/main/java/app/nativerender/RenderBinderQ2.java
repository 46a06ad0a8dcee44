/*
 * Defines an Encoder whose class initialization makes one a_2.n call, with RenderModel.class and a
 * new ExceptionLogValue for field number 1 at RenderPriority.DEFAULT, and hands its result to
 * a_2.w. Its encode method only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderQ2 implements Encoder {

    public static final RenderBinderQ2 INSTANCE = new RenderBinderQ2();

    // One binding per field number.
    static {
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Every call throws what CommonUtils.newClassCastException builds from value, so encode
        // never returns normally.
        throw CommonUtils.newClassCastException(value);
    }
}
