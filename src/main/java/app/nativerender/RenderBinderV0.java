/*
 * Defines an Encoder whose static block runs three a_2.n/a_2.w pairs, for field numbers 1, 2 and
 * 3. Each pair uses RenderModel.class and a new ExceptionLogValue at RenderPriority.DEFAULT;
 * encode only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderV0 implements Encoder {

    /**
     * Declared above the static block, so it is built before the three pairs run.
     */
    public static final RenderBinderV0 INSTANCE = new RenderBinderV0();

    // One binding per field number.
    static {
        // The pairs run once, in order 1, 2, 3, each feeding a_2.n's result into a_2.w.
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
        // Always throws the value from CommonUtils.newClassCastException(value).
        throw CommonUtils.newClassCastException(value);
    }
}
