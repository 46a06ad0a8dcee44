/*
 * Answers the SDK's download-confirmation request by showing a DownloadConfirmDialog for the app
 * URL, handing it the callback that receives confirm or cancel.
 */
package app.adapter.express;

import calretra.bridge.ErrorLogMessage;
import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.velrilio.sdk.common.logger.LogFactory;

public final class DownloadConfirmHandler implements DownloadConfirmListener {
    @Override
    public void onDownloadConfirm(Activity activity, int networkType, String appUrl, DownloadConfirmCallBack callback) {
        try {
            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, appUrl, callback);
            // The confirm label is replaced only when bit 0x100 of networkType is set; otherwise
            // the layout's own text stays.
            if ((networkType & 0x100) != 0) {
                dialog.confirmButton.setText("立即安装");
            }
            dialog.show();
        } catch (Throwable e) {
            LogFactory.getLogger().e("gdt.AdapterProxy", new ErrorLogMessage(e, 2));
        }
    }
}
