/*
 * Provides the shared Encoder registered for ProtoMessageOneHundredTwo; class setup builds a
 * single TagEncoding with tag 1.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderSeven implements Encoder {

  public static final ProtoEncoderSeven INSTANCE = new ProtoEncoderSeven();

  static {
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Always throws the exception built from content; nothing is written.
    throw CommonUtils.newClassCastException(content);
  }
}
