/*
 * Encoder whose encode always throws the exception CommonUtils.newClassCastException builds from
 * value; context is ignored.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler11 implements Encoder {
   public static final ThrowingHandler11 INSTANCE = new ThrowingHandler11();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // When the class initializes, slots 1 to 3 at DEFAULT priority each pass through a_2.n, then
      // a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
   }
}
