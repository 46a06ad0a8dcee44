/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: serves ad requests. A
 * request is served when the SDK has started, its placement id is a positive number and the
 * setting "kwad.noFill" (placement ids, comma separated) does not mark it as empty; else it ends in
 * the listener's onError. The ads are built from the request: the scene's count of ads for its
 * placement, one request id, and the price of the bid response (server bidding: a JSON object with
 * the placement's "posId" and its "ecpm", as the bid token is) or else of the setting "kwad.ecpm"
 * (default 0). Callbacks come at once, in the
 * order the SDK plays them. The bid token carries the request and what the privacy controller
 * allows the SDK to read.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class KsLoadManager {

    static final int ERROR_NOT_STARTED = 40001;
    static final int ERROR_POS_ID = 40002;
    static final int ERROR_NO_FILL = 40003;
    static final int ERROR_BID_RESPONSE = 40004;

    private final AtomicLong lastLlsid = new AtomicLong();

    KsLoadManager() {
    }

    public String getBidRequestTokenV2(KsScene scene) {
        if (!KsAdSDK.haseInit() || scene.posId <= 0) {
            return "";
        }
        KsCustomController controller = KsAdSDK.config.customController;
        try {
            JSONObject token = new JSONObject()
                    .put("appId", KsAdSDK.getAppId())
                    .put("posId", scene.posId)
                    .put("screenOrientation", scene.screenOrientation)
                    .put("extra", new JSONObject(scene.rewardCallbackExtraData))
                    .put("personalRecommend", KsAdSDK.personalRecommend)
                    .put("androidId", controller.getAndroidId());
            if (KsAdSDK.programmaticRecommend != null) {
                token.put("programmaticRecommend", KsAdSDK.programmaticRecommend);
            }
            if (controller.canUseOaid()) {
                token.put("oaid", controller.getOaid());
            }
            return token.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsSplashScreenAd.class)) {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.get(0));
        }
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        List<KsBannerAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsBannerAd.class)) {
            listener.onBannerAdLoad(ads.get(0));
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsRewardVideoAd.class)) {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsFullScreenVideoAd.class)) {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsInterstitialAd.class)) {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsNativeAd.class)) {
            listener.onNativeAdLoad(ads);
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        List<KsDrawAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsDrawAd.class)) {
            listener.onDrawAdLoad(ads);
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        List<KsFeedAd> ads = new ArrayList<>();
        if (serve(scene, listener, ads, KsFeedAd.class)) {
            listener.onFeedAdLoad(ads);
        }
    }

    /**
     * Fills ads with the scene's ads of the given type, or tells the listener why it can't.
     */
    private <T extends LoadedAd> boolean serve(KsScene scene, ErrorListener listener, List<T> ads, Class<T> type) {
        if (!KsAdSDK.haseInit()) {
            listener.onError(ERROR_NOT_STARTED, "KsAdSDK has not started");
            return false;
        }
        if (scene.posId <= 0) {
            listener.onError(ERROR_POS_ID, "invalid posId: " + scene.posId);
            return false;
        }
        if (Arrays.asList(System.getProperty("kwad.noFill", "").split(",")).contains(String.valueOf(scene.posId))) {
            listener.onError(ERROR_NO_FILL, "no ad for posId " + scene.posId);
            return false;
        }
        int ecpm;
        try {
            ecpm = priceOf(scene);
        } catch (JSONException e) {
            listener.onError(ERROR_BID_RESPONSE, "malformed bid response: " + scene.bidResponseV2);
            return false;
        }
        long llsid = lastLlsid.incrementAndGet();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            try {
                ads.add(type.getDeclaredConstructor(KsScene.class, long.class, int.class, int.class).newInstance(scene, llsid, ecpm, i));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /**
     * The price of the ad: that of the bid response (a JSON object for this placement, its "ecpm"
     * if it has one), else the setting.
     */
    private static int priceOf(KsScene scene) throws JSONException {
        int price = Integer.getInteger("kwad.ecpm", 0);
        if (TextUtils.isEmpty(scene.bidResponseV2)) {
            return price;
        }
        JSONObject bid = new JSONObject(scene.bidResponseV2);
        if (bid.optLong("posId") != scene.posId) {
            throw new JSONException("bid response of another placement");
        }
        return bid.optInt("ecpm", price);
    }

    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(KsBannerAd bannerAd);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> adList);
    }
}
