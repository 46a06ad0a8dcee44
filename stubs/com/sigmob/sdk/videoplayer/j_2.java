/*
 * Stand-in for an obfuscated Sigmob SDK video player. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.videoplayer;

public class j_2 {
    /** Applies a value such as volume; the stand-in plays nothing. */
    public static void l(j_2 player, float value) {
    }
}
