/*
 * Maps each message class to the Encoder that serializes it, and pairs that mapping with a
 * byte-array pass-through function. A caller hands a ConfigBuilder to configure, which makes one
 * register call per class in a fixed order. Most classes map to an encoder named after them; a few
 * use the shared numbered ProtoEncoder classes, whose encode always throws. The mode chosen at
 * construction only selects a branch in apply, and every branch returns the same cast value.
 * FIRST, SECOND and THIRD, and the lazily created instance, are the ready-made objects.
 */
package app.pipeline;

import common.ProtoMessageSeventyOne;
import config.ConfigBuilder;
import core.ProtoMessageSeven;
import function.Configurator;
import maps.MapFactory;
import maps.ProtoMessageOneHundredFortyFour;
import shared.ProtoMessageOneHundredSeventeen;
import text.util.MatchListBase;

public final class ProtoConfigurator implements Configurator {

  /**
   * Ready-made objects for modes 1, 2 and 3; construction only stores the mode in a final field,
   * so they hold no changing state.
   */
  public static final ProtoConfigurator FIRST = new ProtoConfigurator(1);
  public static final ProtoConfigurator SECOND = new ProtoConfigurator(2);
  public static final ProtoConfigurator THIRD = new ProtoConfigurator(3);

  /**
   * Set lazily by getInstance to a mode 0 object; it stays null until that method has run, so
   * readers must call it first.
   */
  public static ProtoConfigurator instance;

  /**
   * Read only by apply; configure ignores it, so every mode registers exactly the same encoders.
   */
  public final int mode;

  /**
   * Accepts any int without checking; values other than 1 and 2 take the same path in apply as no
   * case at all.
   */
  public ProtoConfigurator(int mode) {
    this.mode = mode;
  }

  /**
   * Returns nothing, so callers read the instance field afterwards. The class lock makes
   * concurrent first calls create one object, and later calls leave the existing one in place.
   */
  public static synchronized void getInstance() {
    if (instance == null) {
      instance = new ProtoConfigurator(0);
    }
  }

  /**
   * Makes 164 register calls on the given builder with no branching, so the result depends neither
   * on mode nor on earlier calls to this object. A null builder fails with NullPointerException at
   * the first call, before any pair is added. What a repeated registration does is up to
   * ConfigBuilder.
   */
  public void configure(ConfigBuilder config) {
    // Most pairs follow one pattern: a message class and the INSTANCE of the encoder named after
    // it. The exceptions below reuse the numbered ProtoEncoder classes.
    config.register(ProtoMessageOne.class, ProtoMessageOneEncoder.INSTANCE);
    config.register(ProtoMessageTwo.class, ProtoMessageTwoEncoder.INSTANCE);
    config.register(ProtoMessageThree.class, ProtoMessageThreeEncoder.INSTANCE);
    config.register(ProtoMessageFour.class, ProtoMessageFourEncoder.INSTANCE);
    config.register(ProtoMessageFive.class, ProtoMessageFiveEncoder.INSTANCE);
    config.register(ProtoMessageSix.class, ProtoMessageSixEncoder.INSTANCE);
    // ProtoMessageSeven comes from the core package rather than app.pipeline, as
    // ProtoMessageSeventyOne, ProtoMessageOneHundredSeventeen and ProtoMessageOneHundredFortyFour
    // do from theirs.
    config.register(ProtoMessageSeven.class, ProtoMessageSevenEncoder.INSTANCE);
    config.register(ProtoMessageEight.class, ProtoMessageEightEncoder.INSTANCE);
    config.register(ProtoMessageNine.class, ProtoMessageNineEncoder.INSTANCE);
    config.register(ProtoMessageTen.class, ProtoMessageTenEncoder.INSTANCE);
    config.register(ProtoMessageEleven.class, ProtoMessageElevenEncoder.INSTANCE);
    config.register(ProtoMessageTwelve.class, ProtoMessageTwelveEncoder.INSTANCE);
    // ProtoMessageThirteen is served by ProtoEncoderEight. Reading its INSTANCE here initializes
    // that class if nothing has yet, which runs its static block and builds six TagEncoding
    // values, tags 1 to 6.
    config.register(ProtoMessageThirteen.class, ProtoEncoderEight.INSTANCE);
    config.register(ProtoMessageFourteen.class, ProtoMessageFourteenEncoder.INSTANCE);
    config.register(ProtoMessageFifteen.class, ProtoMessageFifteenEncoder.INSTANCE);
    config.register(ProtoMessageSixteen.class, ProtoMessageSixteenEncoder.INSTANCE);
    config.register(ProtoMessageSeventeen.class, ProtoMessageSeventeenEncoder.INSTANCE);
    config.register(ProtoMessageEighteen.class, ProtoMessageEighteenEncoder.INSTANCE);
    config.register(ProtoMessageNineteen.class, ProtoMessageNineteenEncoder.INSTANCE);
    config.register(ProtoMessageTwenty.class, ProtoMessageTwentyEncoder.INSTANCE);
    config.register(ProtoMessageTwentyOne.class, ProtoMessageTwentyOneEncoder.INSTANCE);
    config.register(ProtoMessageTwentyTwo.class, ProtoMessageTwentyTwoEncoder.INSTANCE);
    config.register(ProtoMessageTwentyThree.class, ProtoMessageTwentyThreeEncoder.INSTANCE);
    config.register(ProtoMessageTwentyFour.class, ProtoMessageTwentyFourEncoder.INSTANCE);
    config.register(ProtoMessageTwentyFive.class, ProtoMessageTwentyFiveEncoder.INSTANCE);
    config.register(ProtoMessageTwentySix.class, ProtoMessageTwentySixEncoder.INSTANCE);
    config.register(ProtoMessageTwentySeven.class, ProtoMessageTwentySevenEncoder.INSTANCE);
    config.register(ProtoMessageTwentyEight.class, ProtoMessageTwentyEightEncoder.INSTANCE);
    config.register(ProtoMessageTwentyNine.class, ProtoMessageTwentyNineEncoder.INSTANCE);
    config.register(ProtoMessageThirty.class, ProtoMessageThirtyEncoder.INSTANCE);
    config.register(ProtoMessageThirtyOne.class, ProtoMessageThirtyOneEncoder.INSTANCE);
    config.register(ProtoMessageThirtyTwo.class, ProtoMessageThirtyTwoEncoder.INSTANCE);
    config.register(ProtoMessageThirtyThree.class, ProtoMessageThirtyThreeEncoder.INSTANCE);
    config.register(ProtoMessageThirtyFour.class, ProtoMessageThirtyFourEncoder.INSTANCE);
    config.register(ProtoMessageThirtyFive.class, ProtoMessageThirtyFiveEncoder.INSTANCE);
    config.register(ProtoMessageThirtySix.class, ProtoMessageThirtySixEncoder.INSTANCE);
    config.register(ProtoMessageThirtySeven.class, ProtoMessageThirtySevenEncoder.INSTANCE);
    config.register(ProtoMessageThirtyEight.class, ProtoMessageThirtyEightEncoder.INSTANCE);
    config.register(ProtoMessageThirtyNine.class, ProtoMessageThirtyNineEncoder.INSTANCE);
    config.register(ProtoMessageForty.class, ProtoMessageFortyEncoder.INSTANCE);
    config.register(ProtoMessageFortyOne.class, ProtoMessageFortyOneEncoder.INSTANCE);
    config.register(ProtoMessageFortyTwo.class, ProtoMessageFortyTwoEncoder.INSTANCE);
    config.register(ProtoMessageFortyThree.class, ProtoMessageFortyThreeEncoder.INSTANCE);
    config.register(ProtoMessageFortyFour.class, ProtoMessageFortyFourEncoder.INSTANCE);
    config.register(ProtoMessageFortyFive.class, ProtoMessageFortyFiveEncoder.INSTANCE);
    config.register(ProtoMessageFortySix.class, ProtoMessageFortySixEncoder.INSTANCE);
    // Named in full because no import covers this class; it maps to ShadedMessageEncoder.
    config.register(com.google.crypto.tink.shaded.protobuf.w0_2.class, ShadedMessageEncoder.INSTANCE);
    config.register(ProtoMessageFortyEight.class, ProtoMessageFortyEightEncoder.INSTANCE);
    config.register(ProtoMessageFortyNine.class, ProtoMessageFortyNineEncoder.INSTANCE);
    config.register(ProtoMessageFifty.class, ProtoMessageFiftyEncoder.INSTANCE);
    config.register(ProtoMessageFiftyOne.class, ProtoMessageFiftyOneEncoder.INSTANCE);
    config.register(ProtoMessageFiftyTwo.class, ProtoMessageFiftyTwoEncoder.INSTANCE);
    config.register(ProtoMessageFiftyThree.class, ProtoMessageFiftyThreeEncoder.INSTANCE);
    config.register(ProtoMessageFiftyFour.class, ProtoMessageFiftyFourEncoder.INSTANCE);
    config.register(ProtoMessageFiftyFive.class, ProtoMessageFiftyFiveEncoder.INSTANCE);
    config.register(ProtoMessageFiftySix.class, ProtoMessageFiftySixEncoder.INSTANCE);
    config.register(ProtoMessageFiftySeven.class, ProtoMessageFiftySevenEncoder.INSTANCE);
    config.register(ProtoMessageFiftyEight.class, ProtoMessageFiftyEightEncoder.INSTANCE);
    config.register(ProtoMessageFiftyNine.class, ProtoMessageFiftyNineEncoder.INSTANCE);
    config.register(ProtoMessageSixty.class, ProtoMessageSixtyEncoder.INSTANCE);
    config.register(ProtoMessageSixtyOne.class, ProtoMessageSixtyOneEncoder.INSTANCE);
    config.register(ProtoMessageSixtyTwo.class, ProtoMessageSixtyTwoEncoder.INSTANCE);
    config.register(ProtoMessageSixtyThree.class, ProtoMessageSixtyThreeEncoder.INSTANCE);
    config.register(ProtoMessageSixtyFour.class, ProtoMessageSixtyFourEncoder.INSTANCE);
    config.register(ProtoMessageSixtyFive.class, ProtoMessageSixtyFiveEncoder.INSTANCE);
    config.register(ProtoMessageSixtySix.class, ProtoMessageSixtySixEncoder.INSTANCE);
    config.register(ProtoMessageSixtySeven.class, ProtoMessageSixtySevenEncoder.INSTANCE);
    config.register(ProtoMessageSixtyEight.class, ProtoMessageSixtyEightEncoder.INSTANCE);
    config.register(ProtoMessageSixtyNine.class, ProtoMessageSixtyNineEncoder.INSTANCE);
    config.register(ProtoMessageSeventy.class, ProtoMessageSeventyEncoder.INSTANCE);
    config.register(ProtoMessageSeventyOne.class, ProtoMessageSeventyOneEncoder.INSTANCE);
    config.register(ProtoMessageSeventyTwo.class, ProtoMessageSeventyTwoEncoder.INSTANCE);
    config.register(ProtoMessageSeventyThree.class, ProtoMessageSeventyThreeEncoder.INSTANCE);
    config.register(ProtoMessageSeventyFour.class, ProtoMessageSeventyFourEncoder.INSTANCE);
    config.register(ProtoMessageSeventyFive.class, ProtoMessageSeventyFiveEncoder.INSTANCE);
    config.register(ProtoMessageSeventySix.class, ProtoMessageSeventySixEncoder.INSTANCE);
    config.register(ProtoMessageSeventySeven.class, ProtoMessageSeventySevenEncoder.INSTANCE);
    config.register(ProtoMessageSeventyEight.class, ProtoMessageSeventyEightEncoder.INSTANCE);
    config.register(ProtoMessageSeventyNine.class, ProtoMessageSeventyNineEncoder.INSTANCE);
    config.register(ProtoMessageEighty.class, ProtoMessageEightyEncoder.INSTANCE);
    config.register(ProtoMessageEightyOne.class, ProtoMessageEightyOneEncoder.INSTANCE);
    // ProtoMessageEightyTwo uses ProtoEncoderOne, the shared encoder with the most tags, ten; like
    // the other shared encoders, its encode always throws.
    config.register(ProtoMessageEightyTwo.class, ProtoEncoderOne.INSTANCE);
    config.register(ProtoMessageEightyThree.class, ProtoMessageEightyThreeEncoder.INSTANCE);
    config.register(ProtoMessageEightyFour.class, ProtoMessageEightyFourEncoder.INSTANCE);
    config.register(ProtoMessageEightyFive.class, ProtoMessageEightyFiveEncoder.INSTANCE);
    config.register(ProtoMessageEightySix.class, ProtoMessageEightySixEncoder.INSTANCE);
    config.register(ProtoMessageEightySeven.class, ProtoMessageEightySevenEncoder.INSTANCE);
    config.register(ProtoMessageEightyEight.class, ProtoMessageEightyEightEncoder.INSTANCE);
    config.register(ProtoMessageEightyNine.class, ProtoMessageEightyNineEncoder.INSTANCE);
    config.register(ProtoMessageNinety.class, ProtoMessageNinetyEncoder.INSTANCE);
    config.register(ProtoMessageNinetyOne.class, ProtoMessageNinetyOneEncoder.INSTANCE);
    config.register(ProtoMessageNinetyTwo.class, ProtoMessageNinetyTwoEncoder.INSTANCE);
    config.register(ProtoMessageNinetyThree.class, ProtoMessageNinetyThreeEncoder.INSTANCE);
    config.register(ProtoMessageNinetyFour.class, ProtoMessageNinetyFourEncoder.INSTANCE);
    config.register(ProtoMessageNinetyFive.class, ProtoMessageNinetyFiveEncoder.INSTANCE);
    config.register(ProtoMessageNinetySix.class, ProtoMessageNinetySixEncoder.INSTANCE);
    config.register(ProtoMessageNinetySeven.class, ProtoMessageNinetySevenEncoder.INSTANCE);
    config.register(ProtoMessageNinetyEight.class, ProtoMessageNinetyEightEncoder.INSTANCE);
    config.register(ProtoMessageNinetyNine.class, ProtoMessageNinetyNineEncoder.INSTANCE);
    config.register(ProtoMessageOneHundred.class, ProtoMessageOneHundredEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredOne.class, ProtoMessageOneHundredOneEncoder.INSTANCE);
    // ProtoMessageOneHundredTwo shares ProtoEncoderSeven, which sets up a single tag when first
    // loaded.
    config.register(ProtoMessageOneHundredTwo.class, ProtoEncoderSeven.INSTANCE);
    config.register(ProtoMessageOneHundredThree.class, ProtoMessageOneHundredThreeEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFour.class, ProtoMessageOneHundredFourEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFive.class, ProtoMessageOneHundredFiveEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredSix.class, ProtoMessageOneHundredSixEncoder.INSTANCE);
    // ProtoMessageOneHundredSeven here and ProtoMessageOneHundredNine two lines below both go to
    // shared encoders with two tags, ProtoEncoderThree and ProtoEncoderFive.
    config.register(ProtoMessageOneHundredSeven.class, ProtoEncoderThree.INSTANCE);
    config.register(ProtoMessageOneHundredEight.class, ProtoMessageOneHundredEightEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredNine.class, ProtoEncoderFive.INSTANCE);
    config.register(ProtoMessageOneHundredTen.class, ProtoMessageOneHundredTenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredEleven.class, ProtoMessageOneHundredElevenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwelve.class, ProtoMessageOneHundredTwelveEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirteen.class, ProtoMessageOneHundredThirteenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFourteen.class, ProtoMessageOneHundredFourteenEncoder.INSTANCE);
    // ProtoMessageOneHundredFifteen and ProtoMessageOneHundredSixteen map to ProtoEncoderFour and
    // ProtoEncoderTwo, each built with tags 1 and 2.
    config.register(ProtoMessageOneHundredFifteen.class, ProtoEncoderFour.INSTANCE);
    config.register(ProtoMessageOneHundredSixteen.class, ProtoEncoderTwo.INSTANCE);
    config.register(ProtoMessageOneHundredSeventeen.class, ProtoMessageOneHundredSeventeenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredEighteen.class, ProtoMessageOneHundredEighteenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredNineteen.class, ProtoMessageOneHundredNineteenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwenty.class, ProtoMessageOneHundredTwentyEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyOne.class, ProtoMessageOneHundredTwentyOneEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyTwo.class, ProtoMessageOneHundredTwentyTwoEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyThree.class, ProtoMessageOneHundredTwentyThreeEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyFour.class, ProtoMessageOneHundredTwentyFourEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyFive.class, ProtoMessageOneHundredTwentyFiveEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentySix.class, ProtoMessageOneHundredTwentySixEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentySeven.class, ProtoMessageOneHundredTwentySevenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyEight.class, ProtoMessageOneHundredTwentyEightEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredTwentyNine.class, ProtoMessageOneHundredTwentyNineEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirty.class, ProtoMessageOneHundredThirtyEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyOne.class, ProtoMessageOneHundredThirtyOneEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyTwo.class, ProtoMessageOneHundredThirtyTwoEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyThree.class, ProtoMessageOneHundredThirtyThreeEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyFour.class, ProtoMessageOneHundredThirtyFourEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyFive.class, ProtoMessageOneHundredThirtyFiveEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtySix.class, ProtoMessageOneHundredThirtySixEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtySeven.class, ProtoMessageOneHundredThirtySevenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyEight.class, ProtoMessageOneHundredThirtyEightEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredThirtyNine.class, ProtoMessageOneHundredThirtyNineEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredForty.class, ProtoMessageOneHundredFortyEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFortyOne.class, ProtoMessageOneHundredFortyOneEncoder.INSTANCE);
    // Two types from other packages sit in the sequence here, MatchListBase from text.util and
    // MapFactory from maps, each with its own encoder.
    config.register(MatchListBase.class, MatchListBaseEncoder.INSTANCE);
    config.register(MapFactory.class, MapFactoryEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFortyFour.class, ProtoMessageOneHundredFortyFourEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFortyFive.class, ProtoMessageOneHundredFortyFiveEncoder.INSTANCE);
    // ProtoMessageOneHundredFortySix maps to ProtoEncoderSix, which sets up three tags.
    config.register(ProtoMessageOneHundredFortySix.class, ProtoEncoderSix.INSTANCE);
    config.register(ProtoMessageOneHundredFortySeven.class, ProtoMessageOneHundredFortySevenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFortyEight.class, ProtoMessageOneHundredFortyEightEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFortyNine.class, ProtoMessageOneHundredFortyNineEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFifty.class, ProtoMessageOneHundredFiftyEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyOne.class, ProtoMessageOneHundredFiftyOneEncoder.INSTANCE);
    // ProtoMessageOneHundredFiftyTwo maps to ProtoEncoderZero, also with three tags.
    config.register(ProtoMessageOneHundredFiftyTwo.class, ProtoEncoderZero.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyThree.class, ProtoMessageOneHundredFiftyThreeEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyFour.class, ProtoMessageOneHundredFiftyFourEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyFive.class, ProtoMessageOneHundredFiftyFiveEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftySix.class, ProtoMessageOneHundredFiftySixEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftySeven.class, ProtoMessageOneHundredFiftySevenEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyEight.class, ProtoMessageOneHundredFiftyEightEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredFiftyNine.class, ProtoMessageOneHundredFiftyNineEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredSixty.class, ProtoMessageOneHundredSixtyEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredSixtyOne.class, ProtoMessageOneHundredSixtyOneEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredSixtyTwo.class, ProtoMessageOneHundredSixtyTwoEncoder.INSTANCE);
    config.register(ProtoMessageOneHundredSixtyThree.class, ProtoMessageOneHundredSixtyThreeEncoder.INSTANCE);
    // Last pair. If any register call above throws, the pairs before it have already reached the
    // builder and the rest are skipped.
    config.register(ProtoMessageOneHundredSixtyFour.class, ProtoMessageOneHundredSixtyFourEncoder.INSTANCE);
  }

  /**
   * Treats its argument as a byte array in every mode and returns the same reference, so no copy
   * is made.
   */
  @Override
  public Object apply(Object o) {
    // The switch changes only which return statement runs: mode 1 breaks out to the final cast,
    // mode 2 casts here, and 0, 3 or any other value fall through to the final cast as well.
    switch (mode) {
      case 1:
        break;
      case 2:
        // A non-null argument that is not a byte[] throws ClassCastException; null passes through
        // as null.
        return (byte[]) o;
    }

    // Example: THIRD has mode 3, matches no case, and returns o itself cast to byte[].
    return (byte[]) o;
  }
}
