/*
 * Stand-in for the Sigmob quick reward-video activity. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.nova.ui.reward;

public class QuickRewardVideoActivity {
    /** A deferred step of the activity; the stand-in shows no ads. */
    public static void r(QuickRewardVideoActivity activity) {
    }

    /** Applies a flag such as mute; the stand-in shows no ads. */
    public static void q(QuickRewardVideoActivity activity, boolean flag) {
    }
}
