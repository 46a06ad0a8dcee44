/*
 * Encoder that never encodes anything: encode always throws the exception
 * CommonUtils.newClassCastException returns for value, and one shared INSTANCE serves every
 * caller.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler10 implements Encoder {
   public static final ThrowingHandler10 INSTANCE = new ThrowingHandler10();

   @Override
   public final void encode(Object value, Object context) {
      // Context is never read; whatever value arrives, including null, is handed to the exception
      // factory and the thrown result ends the call.
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // Runs once at class initialization: slots 1 through 10, in ascending order and each at
      // DEFAULT priority, go through a_2.n and then a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(4, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(5, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(6, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(7, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(8, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(9, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(10, RenderPriority.DEFAULT)));
   }
}
