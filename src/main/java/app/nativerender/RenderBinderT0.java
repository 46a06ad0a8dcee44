/*
 * Defines an Encoder whose class initialization runs three a_2.n/a_2.w pairs, for fields 1, 2 and
 * 3. Each uses RenderModel.class and a fresh ExceptionLogValue at RenderPriority.DEFAULT; encode
 * only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderT0 implements Encoder {

    /**
     * Created before the static block, since it is declared above it.
     */
    public static final RenderBinderT0 INSTANCE = new RenderBinderT0();

    // One binding per field number.
    static {
        // The pairs run once, in order 1, 2, 3; each passes what a_2.n returns to a_2.w.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(1, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(2, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(3, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Throws what CommonUtils.newClassCastException builds from value; callers never get a
        // normal return.
        throw CommonUtils.newClassCastException(value);
    }
}
