/*
 * Produces log text lazily. It holds a throwable and a type code, and get builds the string only
 * when the logger asks for it, choosing the format by type. Types 0–5 use a fixed prefix, types
 * 6–13 delegate to static helpers on other classes, and any other type falls back to the
 * throwable's message.
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.host.PluginManager;
import com.velrilio.sdk.host.spec.ProxyActivity;

public final class ErrorLogMessage implements LogFactory.ILazyValue {
    public final Throwable error;
    public final int type;

    public ErrorLogMessage(Throwable error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public final Object get() {
        // Each call site fixes the type. For example, BzNativeUnifiedAdData logs
        // bindViewForInteraction failures with 0 and bindMediaView failures with 1.
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder("calretra.BzNativeUnifiedAdData bindViewForInteraction error: ");
                // The prefix and the throwable are handed to a_2.u, which returns the final text.
                return androidx.appcompat.view.menu.a_2.u(this.error, sb);
            case 1:
                StringBuilder sb2 = new StringBuilder("calretra.BzNativeUnifiedAdData bindMediaView error: ");
                return androidx.appcompat.view.menu.a_2.u(this.error, sb2);
            case 2:
                // String concatenation prints the throwable through its toString, or as "null" if
                // it is null.
                return "show DownloadApkConfirmDialogWebView fail: " + this.error;
            case 3:
                StringBuilder sb3 = new StringBuilder("useMediation error: ");
                return androidx.appcompat.view.menu.a_2.u(this.error, sb3);
            case 4:
                return "getBestEcpm exception: " + this.error;
            case 5:
                StringBuilder sb4 = new StringBuilder("onBannerAdLoad getView error: ");
                return androidx.appcompat.view.menu.a_2.u(this.error, sb4);
            case 6:
                return NumberUtils.b(this.error);
            case 7:
                return NumberUtils.c(this.error);
            case 8:
                return NumberUtils.a(this.error);
            case 9:
                return PluginManager.createPluginErrorMessage(this.error);
            case 10:
                return PluginManager.createPluginErrorMessage(this.error);
            case 11:
                return PluginManager.extractFailedMessage(this.error);
            case 12:
                return com.velrilio.sdk.host.internal.l.a(this.error);
            case 13:
                return ProxyActivity.b(this.error);
            // getMessage can return null for a throwable created without a message, and that null
            // becomes the log value.
            default:
                return this.error.getMessage();
        }
    }
}
