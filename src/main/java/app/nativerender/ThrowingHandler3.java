/*
 * Encoder whose encode always throws the exception CommonUtils.newClassCastException creates from
 * value; INSTANCE is the shared object.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler3 implements Encoder {
   public static final ThrowingHandler3 INSTANCE = new ThrowingHandler3();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // Once, at class initialization, slots 1 to 3 at DEFAULT priority pass through a_2.n and
      // then a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
   }
}
