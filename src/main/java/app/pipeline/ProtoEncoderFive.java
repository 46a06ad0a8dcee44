/*
 * Provides the shared Encoder registered for ProtoMessageOneHundredNine; class initialization
 * builds TagEncoding values for tags 1 and 2 once.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderFive implements Encoder {

  public static final ProtoEncoderFive INSTANCE = new ProtoEncoderFive();

  static {
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Never returns normally; the content only feeds the exception that is thrown.
    throw CommonUtils.newClassCastException(content);
  }
}
