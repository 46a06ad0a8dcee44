/*
 * Stand-in for an obfuscated Sigmob SDK image view. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.base.views;

import android.graphics.Bitmap;

public class b_2 {
    /** Shows a loaded image; the stand-in view draws nothing. */
    public static void c(b_2 view, Bitmap image, String url) {
    }
}
