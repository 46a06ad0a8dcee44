/*
 * Encoder whose encode always ends by throwing CommonUtils.newClassCastException's result for
 * value; one shared INSTANCE.
 */
package app.nativerender;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ThrowingHandler5 implements Encoder {
   public static final ThrowingHandler5 INSTANCE = new ThrowingHandler5();

   @Override
   public final void encode(Object value, Object context) {
      throw CommonUtils.newClassCastException(value);
   }

   static {
      // Runs once when the class initializes: slots 1 and 2 at DEFAULT priority go through a_2.n,
      // then a_2.w.
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(1, RenderPriority.DEFAULT)));
      a_2.w(a_2.n(RenderSlot.class, new RenderSlotValue(2, RenderPriority.DEFAULT)));
   }
}
