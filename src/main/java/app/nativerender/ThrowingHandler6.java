/*
 * Encoder that rejects every value by throwing the exception CommonUtils.newClassCastException
 * builds from it; INSTANCE is shared.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler6 implements Encoder {
   public static final ThrowingHandler6 INSTANCE = new ThrowingHandler6();

   @Override
   public final void encode(Object value, Object context) {
      // The context argument is never read; only value reaches the exception factory, and the call
      // never returns normally.
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // At class initialization, slots 1 through 7 in ascending order go, at DEFAULT priority,
      // through a_2.n and then a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(4, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(5, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(6, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(7, RenderPriority.DEFAULT)));
   }
}
