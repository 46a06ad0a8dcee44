/*
 * Shows the app details page for a download in a WebView dialog and reports the user's choice to a
 * DownloadConfirmCallBack. The constructor builds the views and fixes the orientation, and show()
 * starts loading. onStart sizes the window as a bottom panel in portrait or a right-hand panel in
 * landscape, and onStop tears the WebView down. DownloadWebViewClient and loadAppUrl share
 * loadFailed and the three views to switch between the loading, content and reload states.
 */
package app.adapter.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.bidding.FloatingChannelHandler;
import com.asjdhjhd.mgd.p5.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.ViewUtil;

public final class DownloadConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Written by DownloadWebViewClient on a load error and reset by loadAppUrl before each new
     * load.
     */
    public boolean loadFailed = false;
    /**
     * Captured once here; the background choice and onStart use this value even if the device
     * rotates later.
     */
    public final int orientation;
    public WebView webView;
    public final Button reloadButton;
    public final Button confirmButton;
    public final ViewGroup contentView;
    public final ImageView closeButton;
    public final ProgressBar progressBar;

    /**
     * Cleared after cancel() reports onCancel, so that path notifies at most once per instance.
     */
    public DownloadConfirmCallBack callback;
    public final String appUrl;

    public DownloadConfirmDialog(Activity activity, String appUrl, DownloadConfirmCallBack callback) {
        super(activity, R.style.DownloadConfirmDialogFullScreen);
        this.callback = callback;
        this.appUrl = appUrl;
        this.orientation = activity.getResources().getConfiguration().orientation;

        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.download_confirm_dialog);

        View confirmDialogView = findViewById(R.id.download_confirm_root);
        // Orientations other than portrait or landscape keep the layout's default background.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            confirmDialogView.setBackgroundResource(R.drawable.download_confirm_background_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            confirmDialogView.setBackgroundResource(R.drawable.download_confirm_background_landscape);
        }

        closeButton = (ImageView) findViewById(R.id.download_confirm_close);
        closeButton.setOnClickListener(this);

        reloadButton = (Button) findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.download_confirm_confirm);
        confirmButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.download_confirm_progress_bar);
        contentView = (ViewGroup) findViewById(R.id.download_confirm_content);
        FrameLayout webViewHolder = (FrameLayout) findViewById(R.id.download_confirm_holder);

        // The WebView is built in code and placed in the holder; onStop removes and destroys this
        // same instance.
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DownloadWebViewClient(this));

        webViewHolder.addView(webView);
    }

    public void loadAppUrl(String url) {
        // A null or empty URL shows a disabled message button instead of loading, so the dialog
        // offers no retry in this state.
        if (TextUtils.isEmpty(url)) {
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText("抱歉，应用信息获取失败");
            reloadButton.setEnabled(false);
            return;
        }
        // Cleared before loading so that a successful onPageFinished reveals the content again
        // after an earlier failure.
        loadFailed = false;
        LogFactory.getLogger().d("gdt.GdtDownloadDialog", new ApiLookup(url, 0));
        // After onStop the WebView is gone, so a later call logs the URL but loads nothing.
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void cancel() {
        // Back presses and outside touches go through cancel(); the callback gets onCancel once
        // and is then dropped.
        super.cancel();
        if (this.callback != null) {
            this.callback.onCancel();
            this.callback = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Close reports onCancel and confirm reports onConfirm before dismissing. dismiss() does
        // not go through cancel(), so neither click triggers a second onCancel.
        if (view == closeButton) {
            if (this.callback != null) {
                this.callback.onCancel();
            }
            dismiss();
        } else if (view == confirmButton) {
            if (this.callback != null) {
                this.callback.onConfirm();
            }
            dismiss();
        } else if (view == reloadButton) {
            loadAppUrl(appUrl);
        }
    }

    @Override
    public void onStart() {
        // Both values are screen sizes in pixels. A 1080 x 2400 portrait screen gives a full-width
        // panel 1440 pixels tall at the bottom. A 2400 x 1080 landscape screen gives a full-height
        // panel 1200 pixels wide on the right.
        int heightDp = this.getContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        int widthDp = this.getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // If the orientation is neither value, width, height, gravity and animation keep the
        // window defaults, and only the dim amount changes.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (heightDp * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (widthDp * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }

        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);

        // Drop the window animation once the dialog is shown
        this.setOnShowListener(new DialogShowListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops loading and detaches the client so no callbacks reach the closing dialog. It then
        // removes the view from its parent before destroy and nulls the field that loadAppUrl
        // checks.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            ViewUtil.removeChildFromParent(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void show() {
        // super.show() runs onStart and attaches the window first, so loading starts into a sized,
        // visible dialog. Errors from loading are only logged.
        super.show();
        try {
            loadAppUrl(appUrl);
        } catch (Exception e) {
            LogFactory.getLogger().d("gdt.GdtDownloadDialog", new FloatingChannelHandler(4, this, e));
        }
    }
}
