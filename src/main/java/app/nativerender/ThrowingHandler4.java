/*
 * Encoder that never encodes: encode throws the exception CommonUtils.newClassCastException makes
 * from value and ignores context.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler4 implements Encoder {
   public static final ThrowingHandler4 INSTANCE = new ThrowingHandler4();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // Class initialization passes slots 1 through 5, each at DEFAULT priority, through a_2.n and
      // then a_2.w, in ascending order.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(3, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(4, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(5, RenderPriority.DEFAULT)));
   }
}
