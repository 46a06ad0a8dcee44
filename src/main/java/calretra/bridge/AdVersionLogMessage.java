package calretra.bridge;

import com.sigmob.sdk.base.common.ad;
import com.velrilio.sdk.common.logger.LogFactory;

/**
 * Holds two ints and serves both as lazy log text and as an extra-data callback. get labels the
 * pair as ad version and load timeout (type 0), video play error values (types 1, 2 and unknown),
 * or a reward step (type 3). onAddExtra ignores the type and passes both ints with the extra to a
 * static helper.
 */
public final class AdVersionLogMessage implements LogFactory.ILazyValue, ad.a_2 {
    public final int arg1;
    public final int arg2;
    public final int type;

    /**
     * The type comes last in the constructor, after the two values it formats.
     */
    public AdVersionLogMessage(int arg1, int arg2, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public Object get() {
        switch (this.type) {
            case 0:
                return "adVersion: " + this.arg1 + " loadTimeout: " + this.arg2;
            case 1:
                return "onVideoPlayError: " + this.arg1 + "; " + this.arg2;
            case 2:
                return "onVideoPlayError: " + this.arg1 + "; " + this.arg2;
            case 3:
                return "onRewardStepVerify: " + this.arg1 + ":" + this.arg2;
            default:
                return "onVideoPlayError: " + this.arg1 + "; " + this.arg2;
        }
    }

    @Override // com.sigmob.sdk.base.common.ad.a_2
    public void onAddExtra(Object extra) {
        com.sigmob.sdk.nativead.e.n(this.arg1, this.arg2, extra);
    }
}
