/*
 * Defines an Encoder whose class initialization runs six a_2.n/a_2.w pairs, for field numbers 1
 * through 6 in ascending order. Each pairs RenderModel.class with a fresh ExceptionLogValue at
 * RenderPriority.DEFAULT, and encode only throws.
 */
package app.nativerender;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import app.errors.CommonUtils;
import writer.Encoder;

public final class RenderBinderX1 implements Encoder {

    /**
     * The field initializer precedes the static block, so this instance exists before any pair
     * runs.
     */
    public static final RenderBinderX1 INSTANCE = new RenderBinderX1();

    // One binding per field number.
    static {
        // For field 1, a_2.n receives RenderModel.class and ExceptionLogValue(1, DEFAULT), and
        // a_2.w takes the result. The later pairs differ only in the number.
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

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(4, RenderPriority.DEFAULT)
                )
        );

        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(5, RenderPriority.DEFAULT)
                )
        );

        // Sixth and last pair; a new field number would add another pair after this one.
        a_2.w(
                a_2.n(
                        RenderModel.class,
                        new ExceptionLogValue(6, RenderPriority.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object diff) {
        // Every call throws CommonUtils.newClassCastException(value), so encode never returns
        // normally.
        throw CommonUtils.newClassCastException(value);
    }
}
