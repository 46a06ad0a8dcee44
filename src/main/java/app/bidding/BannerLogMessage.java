/*
 * One small helper object whose role is picked by the kind given at construction, with target as
 * its operand. Kind 7 holds the raw bytes of a secret key (target is an app.bytes.ByteData), which
 * the parsed AEAD keys keep: size and toByteArray read them, the copy out leaving the held bytes
 * untouched. Kinds 16 to 23 hold a loaded Kuaishou ad (banner, interstitial, full-screen video,
 * draw, feed, native, rewarded video, splash) and pass the auction's outcome on to it: a win sets
 * the ad's price, a loss reports why it was not shown.
 */
package app.bidding;

import adapter.kuaishou.AdEventCallback;
import app.bytes.ByteData;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class BannerLogMessage implements AdEventCallback {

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
