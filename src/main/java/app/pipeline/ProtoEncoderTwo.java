/*
 * Provides one shared Encoder, which ProtoConfigurator registers for
 * ProtoMessageOneHundredSixteen; initializing the class builds TagEncoding values for tags 1 and
 * 2.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderTwo implements Encoder {

  public static final ProtoEncoderTwo INSTANCE = new ProtoEncoderTwo();

  static {
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Never returns normally: every call throws the exception CommonUtils builds from content, and
    // the writer is never touched.
    throw CommonUtils.newClassCastException(content);
  }
}
