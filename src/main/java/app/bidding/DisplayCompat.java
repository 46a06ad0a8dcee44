/*
 * Static helpers that set a window's cutout mode, set an animated drawable's repetition, or read a
 * stream's minimum volume. Each one writes or reads a single platform value.
 */
package app.bidding;

import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayCompat {
    public static void setCutoutAlways(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void setRepeatForever(final AnimatedImageDrawable animatedImageDrawable) {
        animatedImageDrawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }

    public static int getMinStreamVolume(final AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setCutoutNever(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
