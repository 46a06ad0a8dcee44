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
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void setRepeatForever(final AnimatedImageDrawable animatedImageDrawable) {
        // -1 is AnimatedImageDrawable.REPEAT_INFINITE, so the animation loops without end.
        animatedImageDrawable.setRepeatCount(-1);
    }

    public static int getMinStreamVolume(final AudioManager audioManager) {
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }

    public static void setCutoutNever(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 2;
    }
}
