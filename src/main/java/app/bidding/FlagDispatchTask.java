/*
 * Runs one deferred boolean update chosen by selector. Case 0 toggles touch handling on the
 * floating window service and refreshes its overlay. Cases 1 to 5 and the default hand target and
 * flag to a static method of the matching class. target is cast only inside run, so a selector
 * paired with the wrong object type fails with ClassCastException when the task runs, not when it
 * is built.
 */
package app.bidding;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.example.qingcheng.FloatingWindowServiceV8;
import com.sigmob.sdk.nova.ui.reward.QuickRewardVideoActivity;

public final class FlagDispatchTask implements Runnable {
    public final int selector;
    public final Object target;
    public final boolean flag;

    public FlagDispatchTask(int selector, Object target, boolean flag) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0 -> {
                final FloatingWindowServiceV8 service = (FloatingWindowServiceV8) this.target;
                // The field is set before refreshOverlay(false) is called, so the refresh happens
                // with the new value already in place.
                service.touchEnabled = this.flag;
                service.refreshOverlay(false);
            }
            case 1 -> Camera2CameraControl.a((Camera2CameraControl) this.target, this.flag);
            case 2 -> AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) this.target, this.flag);
            case 3 -> DownloadHelper.d((DownloadHelper) this.target, this.flag);
            case 4 -> PreCacheHelper.c((PreCacheHelper) this.target, this.flag);
            case 5 -> com.beizi.fusion.g.a((com.beizi.fusion.g) this.target, this.flag);
            // Every selector outside 0 to 5, negatives included, lands here, so target must then
            // be a QuickRewardVideoActivity.
            default -> QuickRewardVideoActivity.q((QuickRewardVideoActivity) this.target, this.flag);
        }
    }
}
