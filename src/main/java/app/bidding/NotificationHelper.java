/*
 * Thin static wrappers around newer Android APIs (notification channels, audio focus requests,
 * vibration waveforms, autofill flags, receiver export flags, foreground services), each fixing
 * one argument value so callers need not repeat it. Channel settings such as sound, vibration,
 * badge, do-not-disturb and description only take effect if applied before the channel is
 * registered with NotificationManager. After registration, the user's settings override the app's.
 */
package app.bidding;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.view.View;

import com.example.qingcheng.FloatingWindowService;
import com.example.qingcheng.FloatingWindowServiceV8;
import com.example.qingcheng.MainActivity;

import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;

public abstract class NotificationHelper {

    /**
     * Like the other channel setters here, this must run before createNotificationChannel to have
     * any effect.
     */
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
    public static void muteChannel(NotificationChannel channel) {
        // Passing null for both sound and audio attributes makes notifications on this channel
        // silent.
        channel.setSound(null, null);
    }
    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
    public static void allowBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
    /**
     * Uses the same channel id as createFloatingChannel, so that channel must be registered before
     * notifications built this way can be shown on Android 8 and later.
     */
    public static Notification.Builder createNotificationBuilder(Context context) {
        return new Notification.Builder(context, "floating_window_channel");
    }
    public static NotificationChannel createFloatingChannel() {
        // Low importance shows the notification without sound or a heads-up pop-up, which suits a
        // persistent playback notice.
        return new NotificationChannel("floating_window_channel", "悬浮窗播放", NotificationManager.IMPORTANCE_LOW);
    }
    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        // Returns null when no channel with that id has been created yet, so callers can check
        // before calling createAvailabilityChannel.
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        // High importance allows heads-up display.
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }
    public static AudioFocusRequest.Builder rejectDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // With delayed gain turned off, a request that cannot be granted at once fails instead of
        // being granted later.
        return builder.setAcceptsDelayedFocusGain(false);
    }
    public static VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        // A repeat index of -1 plays the waveform once. The timings and amplitudes arrays must be
        // the same length.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
    public static void disableAutofill(FloatingWindowLayout layout) {
        // Neither the layout nor its children are offered to autofill.
        layout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("外部小窗口播放状态通知");
    }
    public static void clipOutRect(Canvas canvas, RectF area) {
        // Removes the area from the current clip, so later drawing skips it until the canvas state
        // is restored.
        canvas.clipOutRect(area);
    }
    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.requestAudioFocus(focusRequest);
    }
    public static void registerScreenStateReceiver(FloatingWindowService service, BroadcastReceiver receiver, IntentFilter filter) {
        // Only broadcasts from the system or this app reach the receiver. Android 14 requires an
        // export flag for receivers registered at runtime. The V8 variant below uses the same flag.
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void registerScreenStateReceiverV8(FloatingWindowServiceV8 service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    public static void startForeground(MainActivity activity, Intent intent) {
        // After this call the started service must call startForeground within the system time
        // limit, or the system stops it.
        activity.startForegroundService(intent);
    }
    public static void disableAutofillTexture(FlutterTextureView view) {
        // This excludes only this view, unlike the flag used in disableAutofill.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
    public static void disableAutofillView(FlutterView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
    public static NotificationChannel createAppDownloaderChannel() {
        // Default importance plays sound but does not show a heads-up pop-up.
        return new NotificationChannel("111111", "channel_appdownloader", NotificationManager.IMPORTANCE_DEFAULT);
    }
    public static NotificationChannel createCsjInstallChannel(String channelId) {
        // The caller supplies the channel id, and the name is a fixed label, with high importance.
        return new NotificationChannel(channelId, "csj_install", NotificationManager.IMPORTANCE_HIGH);
    }
}
