/*
 * Wraps one deferred action as a Runnable so it can be posted to a handler or executor without a
 * separate class for each case. The kind passed to the constructor selects which call run() makes
 * on the stored target, and the target must have the type that kind expects, otherwise run()
 * throws ClassCastException. Most cases just forward to a method of the target or a static helper.
 * Kinds 0 and 28 do their own work inline.
 */
package app.bidding;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeArcView;
import com.czhj.sdk.common.track.AdTracker;
import com.czhj.sdk.common.utils.ImageManager;
import com.example.qingcheng.FloatingWindowService;
import com.example.qingcheng.MainActivity;
import com.sigmob.sdk.nova.ui.reward.QuickRewardVideoActivity;
import com.sigmob.windad.Splash.WindSplashAD;
import com.belrenor.sdk.basead.ui.guidetoclickv2.SwipeG2CV2View;
import com.tencent.vod.flutter.player.render.gl.FTXEGLRender;
import com.velrilio.sdk.banner.WMAdViewImpl;
import com.velrilio.sdk.common.function.Callback;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public final class TaskRunnable implements Runnable {

    public final int kind;
    /**
     * Typed as Object because each kind casts it to a different class. Nothing checks that kind
     * and target match until run() is called.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                FloatingWindowService service = (FloatingWindowService) target;
                // The creating flag is checked first, so a second task posted while one is running
                // only logs and returns.
                if (service.creating) {
                    FloatingWindowService.logDebug("createFloatingWindow 忽略：正在创建中");
                    return;
                } else {
                    // The flag is raised before the failure is logged and cleared again before
                    // stopSelf, so the service stops with creating false.
                    service.creating = true;
                    FloatingWindowService.logDebug("createFloatingWindow 失败：flutterEngine 为 null");
                    service.creating = false;
                    service.stopSelf();
                    return;
                }
            case 1:
                int requestCode = MainActivity.requestCode;
                ((ActivityTask) target).invoke();
                return;
            case 2:
                ((SwipeG2CV2View) target).b();
                return;
            case 3:
                WMAdViewImpl.a((View) target);
                return;
            case 4:
                ((com.velrilio.sdk.host.internal.PluginUpdater) target).requestUpdate();
                return;
            case 5:
                ((CameraStateRegistry.OnOpenAvailableListener) target).onOpenAvailable();
                return;
            case 6:
                ((CameraStateRegistry.OnConfigureAvailableListener) target).onConfigureAvailable();
                return;
            case 7:
                // Kinds 7 to 16 pass the target to a static helper on a camera, media or
                // window-area class, cast to that helper's parameter type.
                DeferrableSurfaces.d((app.media.PlaybackSession) target);
                return;
            case 8:
                ProcessCameraProvider.d((ProcessCameraProvider) target);
                return;
            case 9:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) target);
                return;
            case 10:
                SsMediaSource.a((SsMediaSource) target);
                return;
            case 11:
                AdsMediaSource.d((AdsMediaSource) target);
                return;
            case 12:
                DefaultTrackSelector.c((DefaultTrackSelector) target);
                return;
            case 13:
                WindowAreaControllerImpl.b((WindowAreaPresentationSessionCallback) target);
                return;
            case 14:
                WindowAreaControllerImpl.a((WindowAreaSessionCallback) target);
                return;
            case 15:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) target);
                return;
            case 16:
                ExtensionWindowBackendApi0.a((Consumer) target);
                return;
            case 17:
                ((Callback) target).onDone();
                return;
            case 18:
                // The target here must itself be a Runnable, which is handed to b_2.c rather than
                // run directly.
                com.anythink.core.common.c.b_2.c((Runnable) target);
                return;
            case 19:
                ScopeArcView.b((ScopeArcView) target);
                return;
            case 20:
                ((AdTracker) target).deleteDB();
                return;
            case 21:
                ((ImageManager.BitmapLoadedListener) target).onBitmapLoadFailed();
                return;
            case 22:
                com.mdk.app.FloatingWindowService.c((com.mdk.app.FloatingWindowService) target);
                return;
            case 23:
                com.sigmob.sdk.base.i_2.a((com.sigmob.sdk.base.i_2) target);
                return;
            case 24:
                com.sigmob.sdk.base.p_2.e((com.sigmob.sdk.base.p_2) target);
                return;
            case 25:
                QuickRewardVideoActivity.r((QuickRewardVideoActivity) target);
                return;
            case 26:
                WindSplashAD.j((WindSplashAD) target);
                return;
            case 27:
                FTXEGLRender.a((FTXEGLRender) target);
                return;
            case 28:
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver = (ConnectivityBroadcastReceiver) target;
                // Reads the capabilities of the active network and sends the value a_2.a builds
                // from them to the Flutter event sink, so the Dart side receives the current
                // connectivity state.
                EventChannel.EventSink eventSink = connectivityBroadcastReceiver.c;
                ConnectivityManager connectivityManager = connectivityBroadcastReceiver.b.a;
                eventSink.success(dev.fluttercommunity.plus.connectivity.a_2.a(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            default:
                // Every kind above 28 ends here, so an unexpected kind with a target of the wrong
                // type fails with ClassCastException.
                PlatformViewsController.b((PlatformViewsController) target);
                return;
        }
    }
}
