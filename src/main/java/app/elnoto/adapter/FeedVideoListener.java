/*
 * Turns SDK feed-video events into calls on owner.mediaListener. Each event is skipped while the
 * owner has no listener, which exists only after setVideoProgressUpdateInterval. Progress updates
 * also store the duration in owner.lastProgress, which getVideoDuration falls back to when the SDK
 * reports no positive duration.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;

public final class FeedVideoListener implements TTFeedAd.VideoAdListener {
    public final NativeFeedVideoAdData owner;

    public FeedVideoListener(NativeFeedVideoAdData nativeFeedVideoAdData) {
        owner = nativeFeedVideoAdData;
    }

    @Override
    public final void onProgressUpdate(long current, long duration) {
        // The duration, not the current position, is stored, and it is stored even without a
        // listener, so the getVideoDuration fallback still works.
        owner.lastProgress = duration;
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoProgressUpdate(current, duration);
        }
    }

    @Override
    public final void onVideoAdComplete(TTFeedAd tTFeedAd) {
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoCompleted();
        }
    }

    @Override
    public final void onVideoAdContinuePlay(TTFeedAd tTFeedAd) {
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoResume();
        }
    }

    @Override
    public final void onVideoAdPaused(TTFeedAd tTFeedAd) {
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoPause();
        }
    }

    @Override
    public final void onVideoAdStartPlay(TTFeedAd tTFeedAd) {
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        // A null ad is skipped because its duration is needed for the start event.
        if (wMNativeAdMediaListenerWrapper == null || tTFeedAd == null) {
            return;
        }
        // The SDK duration is scaled by 1000 and truncated. For example, 15.5 becomes 15500.
        wMNativeAdMediaListenerWrapper.onVideoStart((long) (tTFeedAd.getVideoDuration() * 1000.0d));
    }

    @Override
    public final void onVideoError(int errorCode, int extraCode) {
        // For example, errorCode 3 and extraCode -1 append "; onVideoError: 3; -1". The error is
        // built even when no listener is there to receive it.
        TBError copy = TBError.ERROR_ADN_SHOW.copy();
        copy.setMessage(copy.getMessage() + String.format("; onVideoError: %d; %d", errorCode, extraCode));
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoError(new WMAdapterError(copy.getErrorCode(), copy.getMessage()));
        }
    }

    @Override
    public final void onVideoLoad(TTFeedAd tTFeedAd) {
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = owner.mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.onVideoLoad();
        }
    }
}
