/*
 * Encoder whose encode throws, for any value, what CommonUtils.newClassCastException returns;
 * context is unused.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler7 implements Encoder {
   public static final ThrowingHandler7 INSTANCE = new ThrowingHandler7();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // On class initialization, slots 1 to 3 at DEFAULT priority are each passed through a_2.n
      // and then a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
   }
}
