/*
 * Stand-in for the GDT (com.qq.e) SDK's express native ad view. render lays the ad out at its
 * size and reports onRenderSuccess; once rendered and in a window it is exposed, and a video ad
 * then plays (init, loading, cached, ready, start, and complete after gdt.videoMs). A click on it
 * starts its app's download, its close button reports onADClosed.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.ServedAd;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements LADI {

    /**
     * The ad data bound to the view.
     */
    public interface BoundData {
        int getAdPatternType();
    }

    private final ServedAd servedAd;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ServedAd servedAd, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.servedAd = servedAd;
        this.size = size;
        this.listener = listener;
    }

    /**
     * Here render always reports onRenderSuccess and never onRenderFail, which GDT reports when
     * the template fails to render.
     */
    public void render() {
        removeAllViews();
        addView(servedAd.creative(getContext(), "×", v -> {
            listener.onADClicked(this);
            servedAd.click(getContext(), downloadConfirmListener, false, null);
        }, v -> {
            removeAllViews();
            listener.onADClosed(this);
        }));
        int width = size.width > 0 ? dp(size.width) : getResources().getDisplayMetrics().widthPixels;
        setLayoutParams(new ViewGroup.LayoutParams(size.width > 0 ? width : size.width, size.height > 0 ? dp(size.height) : size.height));
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), size.height > 0
                ? MeasureSpec.makeMeasureSpec(dp(size.height), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ServedAd.post(() -> {
            rendered = true;
            listener.onRenderSuccess(this);
            expose();
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (!rendered || exposed || !isAttachedToWindow()) {
            return;
        }
        exposed = true;
        ServedAd.post(() -> {
            listener.onADExposure(this);
            if (servedAd.video && mediaListener != null) {
                mediaListener.onVideoInit(this);
                mediaListener.onVideoLoading(this);
                mediaListener.onVideoCached(this);
                mediaListener.onVideoReady(this, servedAd.videoDuration());
                mediaListener.onVideoStart(this);
                ServedAd.postDelayed(() -> {
                    if (mediaListener != null) {
                        mediaListener.onVideoComplete(this);
                    }
                }, servedAd.videoDuration());
            }
        });
    }

    public void destroy() {
        removeAllViews();
        rendered = false;
        mediaListener = null;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }

    public int getECPM() {
        return servedAd.ecpm;
    }

    public BoundData getBoundData() {
        return () -> servedAd.video ? 2 : 1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return servedAd.extraInfo();
    }
}
