/*
 * Backs ProtoMessageEightyTwo in ProtoConfigurator with one shared Encoder. Its class setup walks
 * tags 1 through 10, making each a TagEncoding with DefaultTag.DEFAULT, and encode never writes
 * output.
 */
package app.pipeline;

import app.errors.CommonUtils;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import writer.Encoder;

public final class ProtoEncoderOne implements Encoder {

  public static final ProtoEncoderOne INSTANCE = new ProtoEncoderOne();

  static {
    // Runs once, when the class is first initialized, for example on the first read of INSTANCE;
    // the return value of each call is discarded.
    a_2.w(a_2.m(Annotated.class, new TagEncoding(1, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(2, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(3, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(4, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(5, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(6, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(7, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(8, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(9, DefaultTag.DEFAULT)));
    a_2.w(a_2.m(Annotated.class, new TagEncoding(10, DefaultTag.DEFAULT)));
  }

  @Override
  public final void encode(Object content, Object writer) {
    // Always throws, so content of a type registered with this encoder is never written.
    throw CommonUtils.newClassCastException(content);
  }
}
