/*
 * One small helper object whose role is picked by the kind given at construction, with target as
 * its operand. Kind 7 holds the raw bytes of a secret key (target is an app.bytes.ByteData), which
 * the parsed AEAD keys keep: size and toByteArray read them, the copy out leaving the held bytes
 * untouched. Kinds 8 and 11 to 14 hand a bidding result of a csj adapter (target) on to its loaded
 * ad: 8 the banner, 11 the interstitial, 12 the native loader, 13 the reward, 14 the splash ad.
 * As a download listener (kind 10 for csj, 15 for elnoto) it passes an app-download ad's progress
 * on to the native ad data that target is. Kinds 16 to 23 hold a loaded Kuaishou ad (banner,
 * interstitial, full-screen video, draw, feed, native, rewarded video, splash) and pass the
 * auction's outcome on to it: a win sets the ad's price, a loss reports why it was not shown.
 */
package app.bidding;

import adapter.kuaishou.AdEventCallback;
import app.adapter.BiddingResultListener;
import app.bytes.ByteData;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.csj.BannerAdAdapter;
import com.velrilio.csj.InterstitialAdAdapter;
import com.velrilio.csj.NativeAdAdapter;
import com.velrilio.csj.RewardAdAdapter;
import com.velrilio.csj.SplashAdAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class BannerLogMessage implements BiddingResultListener, TTAppDownloadListener, AdEventCallback {

    public final Object target;
    public final int kind;

    public BannerLogMessage(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public int size() {
        return ((ByteData) target).bytes.length;
    }

    public byte[] toByteArray() {
        return ((ByteData) target).bytes.clone();
    }

    /** The csj ad that a bidding result goes to; null before it has loaded, or for another kind. */
    private TTClientBidding biddingAd() {
        switch (kind) {
            case 8:
                return ((BannerAdAdapter) target).expressAd;
            case 11:
                return ((InterstitialAdAdapter) target).fullScreenVideoAd;
            case 13:
                return ((RewardAdAdapter) target).rewardVideoAd;
            case 14:
                return ((SplashAdAdapter) target).splashAd;
            default:
                return null;
        }
    }

    @Override
    public void win(Double price) {
        if (kind == 12) {
            if (((NativeAdAdapter) target).adLoader != null) {
                ((NativeAdAdapter) target).adLoader.notifyWin(price);
            }
        } else if (biddingAd() != null) {
            biddingAd().win(price);
        }
    }

    @Override
    public void loss(Double winnerPrice, String lossReason, String winnerAdn) {
        if (kind == 12) {
            if (((NativeAdAdapter) target).adLoader != null) {
                ((NativeAdAdapter) target).adLoader.notifyLoss(winnerPrice, lossReason, winnerAdn);
            }
        } else if (biddingAd() != null) {
            biddingAd().loss(winnerPrice, lossReason, winnerAdn);
        }
    }

    @Override
    public void onIdle() {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadIdle();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadActive(totalBytes, currentBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadPaused(totalBytes, currentBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadFailed(totalBytes, currentBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadFinished(totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ((WMCustomNativeAdData) target).callNativeAdAPKDownloadInstalled(fileName, appName);
    }

    @Override
    public void onBidEcpm(long winEcpm, long lossEcpm) {
        switch (kind) {
            case 16: ((KsBannerAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 17: ((KsInterstitialAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 18: ((KsFullScreenVideoAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 19: ((KsDrawAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 20: ((KsFeedAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 21: ((KsNativeAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            case 22: ((KsRewardVideoAd) target).setBidEcpm(winEcpm, lossEcpm); return;
            default: ((KsSplashScreenAd) target).setBidEcpm(winEcpm, lossEcpm);
        }
    }

    @Override
    public void onExposureFailed(int reason, AdExposureFailedReason detail) {
        switch (kind) {
            case 16: ((KsBannerAd) target).reportAdExposureFailed(reason, detail); return;
            case 17: ((KsInterstitialAd) target).reportAdExposureFailed(reason, detail); return;
            case 18: ((KsFullScreenVideoAd) target).reportAdExposureFailed(reason, detail); return;
            case 19: ((KsDrawAd) target).reportAdExposureFailed(reason, detail); return;
            case 20: ((KsFeedAd) target).reportAdExposureFailed(reason, detail); return;
            case 21: ((KsNativeAd) target).reportAdExposureFailed(reason, detail); return;
            case 22: ((KsRewardVideoAd) target).reportAdExposureFailed(reason, detail); return;
            default: ((KsSplashScreenAd) target).reportAdExposureFailed(reason, detail);
        }
    }
}
