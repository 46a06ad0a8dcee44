/*
 * Encoder that refuses every value: encode always throws the exception
 * CommonUtils.newClassCastException builds from it, and callers share INSTANCE.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler0 implements Encoder {
   public static final ThrowingHandler0 INSTANCE = new ThrowingHandler0();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // When the class initializes, slots 1 and 2 pass at DEFAULT priority through a_2.n, then
      // a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
   }
}
