/*
 * Provides the shared Encoder that ProtoConfigurator uses for ProtoMessageThirteen. Initializing
 * the class builds six TagEncoding values, tags 1 to 6, all with DefaultTag.DEFAULT.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderEight implements Encoder {

  public static final ProtoEncoderEight INSTANCE = new ProtoEncoderEight();

  static {
    // Runs once, on first initialization of the class, after INSTANCE has been assigned.
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(5, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(6, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Never returns normally: any content passed in ends in the exception CommonUtils builds from
    // it.
    throw CommonUtils.newClassCastException(content);
  }
}
