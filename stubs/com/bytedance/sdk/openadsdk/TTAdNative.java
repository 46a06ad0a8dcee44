/*
 * Stand-in for the Pangle ad SDK's ad loader. Each load asks the stand-in's ad server whether the
 * request can be served; if not, the listener's error callback gets the code and the reason.
 * Otherwise it builds the ads from the request (as many as it asks for, where a type has several)
 * and hands them to the listener at once, on the caller's thread: videos are ready at once, so
 * the load callback is followed by the cached ones; a splash ad is rendered right after loading.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load in this stub answers at once on the caller's thread, with ads built from the request
 * and no network fetch, unlike the real SDK, which loads over the network and calls back later.
 * The two cached callbacks of the video loads also follow the load callback immediately here, with
 * nothing downloaded in between.
 */
public final class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < AdServer.count(slot); i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(context, slot);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    /**
     * The timeout is ignored in this stub, so the load never fails for taking too long, unlike the
     * real SDK, which gives up after that many milliseconds.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onSplashLoadFail(error);
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context, slot);
        listener.onSplashLoadSuccess(ad);
        if (ad.render()) {
            listener.onSplashRenderSuccess(ad);
        } else {
            listener.onSplashRenderFail(ad, new CSJAdError(AdServer.RENDER_FAILED, "accepted size " + slot.expressWidth
                    + "x" + slot.expressHeight + " can't hold a splash, reason: " + AdServer.RENDER_FAILED));
        }
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < AdServer.count(slot); i++) {
            ads.add(new TTFeedAd(context, slot));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        CSJAdError error = AdServer.check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < AdServer.count(slot); i++) {
            ads.add(new TTDrawFeedAd(context, slot));
        }
        listener.onDrawFeedAdLoad(ads);
    }
}
