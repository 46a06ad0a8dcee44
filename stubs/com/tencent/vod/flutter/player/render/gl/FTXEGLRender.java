/*
 * Stand-in for the Tencent video player's EGL renderer. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.tencent.vod.flutter.player.render.gl;

public class FTXEGLRender {
    /** Releases the EGL surface; the stand-in renders nothing. */
    public static void a(FTXEGLRender target) {
    }
}
