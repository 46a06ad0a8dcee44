/*
 * Provides the shared Encoder that ProtoConfigurator maps to ProtoMessageOneHundredSeven; loading
 * the class builds TagEncoding values for tags 1 and 2 once.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderThree implements Encoder {

  public static final ProtoEncoderThree INSTANCE = new ProtoEncoderThree();

  static {
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Always throws the exception built from content, so nothing is written to the second
    // argument.
    throw CommonUtils.newClassCastException(content);
  }
}
