/*
 * Turns TTFeedAd video callbacks into calls on the FeedNativeAd's media listener wrapper. Every
 * event is dropped when that wrapper is null, as it is after destroy. Progress updates also record
 * the duration on the ad, which getVideoDuration uses as a fallback.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;

public final class FeedVideoListener implements TTFeedAd.VideoAdListener {
    public final FeedNativeAd ad;
    public FeedVideoListener(FeedNativeAd ad) { this.ad = ad; }

    @Override
    public final void onProgressUpdate(long current, long duration) {
        // Stored before the null check, so the duration is kept even when no media listener
        // exists.
        ad.videoDuration = duration;
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoProgressUpdate(current, duration);
        }
    }

    @Override public final void onVideoAdComplete(TTFeedAd feedAd) {
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoCompleted();
        }
    }

    @Override public final void onVideoAdContinuePlay(TTFeedAd feedAd) {
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoResume();
        }
    }

    @Override public final void onVideoAdPaused(TTFeedAd feedAd) {
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoPause();
        }
    }

    @Override public final void onVideoAdStartPlay(TTFeedAd feedAd) {
        if (ad.mediaListener != null) {
            if (feedAd != null) {
                // The feed ad gives the duration in seconds as a double; multiplying by 1000 and
                // truncating gives milliseconds, for example 15.5 becomes 15500.
                ad.mediaListener.onVideoStart((long) (feedAd.getVideoDuration() * 1000.0));
            }
        }
    }

    @Override public final void onVideoError(int code, int extra) {
        // Copies the shared error constant so that appending to the message leaves the constant
        // itself unchanged.
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        // With code 3 and extra -1, the suffix added to the message is "; onVideoError: 3; -1".
        tbError.setMessage(tbError.getMessage() + String.format("; onVideoError: %d; %d", code, extra));
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
        }
    }

    @Override public final void onVideoLoad(TTFeedAd feedAd) {
        if (ad.mediaListener != null) {
            ad.mediaListener.onVideoLoad();
        }
    }
}
