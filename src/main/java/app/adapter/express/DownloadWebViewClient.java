/*
 * Mirrors the WebView's page-load result in the download dialog by switching between its progress
 * bar, content area and reload button. The dialog's loadFailed flag is the state the two share.
 */
package app.adapter.express;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bidding.FloatingChannelHandler;
import com.velrilio.sdk.common.logger.LogFactory;

public final class DownloadWebViewClient extends WebViewClient {

    public final DownloadConfirmDialog dialog;

    public DownloadWebViewClient(DownloadConfirmDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished also fires after a failed load, so this check keeps the error view from
        // being replaced by empty content.
        if (!this.dialog.loadFailed) {
            this.dialog.progressBar.setVisibility(View.GONE);
            this.dialog.reloadButton.setVisibility(View.GONE);
            this.dialog.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogFactory.getLogger().d("gdt.GdtDownloadDialog", new FloatingChannelHandler(5, error, request));
        if (!request.isForMainFrame()) {
            return;
        }
        // Set before the finish callback arrives; loadAppUrl clears it again when the user
        // retries.
        this.dialog.loadFailed = true;
        this.dialog.progressBar.setVisibility(View.GONE);
        this.dialog.contentView.setVisibility(View.GONE);
        this.dialog.reloadButton.setVisibility(View.VISIBLE);
        this.dialog.reloadButton.setText("重新加载");
        // Unlike the empty-URL case in loadAppUrl, the button stays enabled here, so a click
        // reloads appUrl.
        this.dialog.reloadButton.setEnabled(true);
    }
}
