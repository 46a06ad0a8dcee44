/*
 * Intercepts the channel's download confirmation for an interstitial adapter and hands it to the
 * globally registered AdapterProxy.DOWNLOAD_CONFIRM_LISTENER. The same object also serves as a
 * lazily built log message.
 */
package app.adapter.express;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.velrilio.gdt.AdapterProxy;
import com.velrilio.gdt.InterstitialAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class DownloadConfirmWrapper implements DownloadConfirmListener, LogFactory.ILazyValue {

    public final InterstitialAdAdapter adapter;
    public final int type;

    public DownloadConfirmWrapper(InterstitialAdAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onDownloadConfirm(Activity activity, int style, String dialogText, DownloadConfirmCallBack downloadConfirmCallBack) {
        // The channel callback is wrapped in a DownloadConfirmHolder with confirmed set to false.
        // On the first confirm, the adapter's callVideoAdDownload runs, and the original callback
        // still receives both confirm and cancel.
        DownloadConfirmListener listener = AdapterProxy.DOWNLOAD_CONFIRM_LISTENER;
        DownloadConfirmHolder holder = new DownloadConfirmHolder();
        holder.adapter = adapter;
        holder.callback = downloadConfirmCallBack;
        holder.confirmed = false;
        listener.onDownloadConfirm(activity, style, dialogText, holder);
    }

    @Override
    public Object get() {
        // Type 1 labels the message showAd; every other type, including 0, labels it loadAd.
        switch (type) {
            case 1:
                return "showAd: " + adapter.placementId;
            default:
                return "loadAd: " + adapter.placementId;
        }
    }
}
