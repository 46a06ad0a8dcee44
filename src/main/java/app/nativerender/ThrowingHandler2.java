package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

/**
 * Encoder that accepts no value: every encode call throws what CommonUtils.newClassCastException
 * returns for value, and context is unused.
 */
public final class ThrowingHandler2 implements Encoder {
   public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // On class initialization, slots 1 to 5 at DEFAULT priority are passed one by one through
      // a_2.n, each result then through a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(4, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(5, RenderPriority.DEFAULT)));
   }
}
