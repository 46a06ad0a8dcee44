/*
 * Stand-in for media3's PlayerView. Only the obfuscated member the project calls is here, with
 * a plain body.
 */
package androidx.media3.ui;

import android.graphics.Bitmap;

public class PlayerView {
    /** Shows artwork; the stand-in view displays nothing. */
    public static void a(PlayerView view, Bitmap artwork) {
    }
}
