/*
 * Deferred log text for an exception caught in adapter code, with the type choosing a prefix that
 * names the failed operation. Types 0 to 6 pass the exception and a StringBuilder holding that
 * prefix to a_2.f. Type 7 goes to WMSDKConfig.b, and every other value goes to WMSDKConfig.a.
 */
package app.adapter;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.logger.LogFactory;

public final class ErrorLogMessage implements LogFactory.ILazyValue {
    public final int type;

    public final Exception exception;

    public ErrorLogMessage(Exception exception, int type) {
        this.type = type;
        this.exception = exception;
    }

    @Override
    public Object get() {
        // Several types share a prefix (0 and 3; 1, 4 and 5), so different type numbers can yield
        // the same text. Changing one case's prefix alters only that number's output.
        switch(this.type) {
            case 0:
                return a_2.f(this.exception, (new StringBuilder()).append("notifyPrivacyStatusChange error: "));
            case 1:
                return a_2.f(this.exception, (new StringBuilder()).append("expressViewWidth:"));
            case 2:
                return a_2.f(this.exception, (new StringBuilder()).append("onStartFailed:"));
            case 3:
                return a_2.f(this.exception, (new StringBuilder()).append("notifyPrivacyStatusChange error: "));
            case 4:
                return a_2.f(this.exception, (new StringBuilder()).append("expressViewWidth:"));
            case 5:
                return a_2.f(this.exception, (new StringBuilder()).append("expressViewWidth:"));
            case 6:
                return a_2.f(this.exception, (new StringBuilder()).append("notifyBiddingResult error: "));
            case 7:
                return WMSDKConfig.removeIdsFilterErrorMessage(this.exception);
        }
        // Reached for any type outside 0 to 7, negatives included.
        return WMSDKConfig.strategyAssetErrorMessage(this.exception);
    }
}
