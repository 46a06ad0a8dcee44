/*
 * Provides the shared Encoder that ProtoConfigurator maps to ProtoMessageOneHundredFortySix;
 * loading the class builds three TagEncoding values, tags 1 to 3.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderSix implements Encoder {

  /**
   * Created before the static block runs, since static initializers run in source order.
   */
  public static final ProtoEncoderSix INSTANCE = new ProtoEncoderSix();

  static {
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    throw CommonUtils.newClassCastException(content);
  }
}
