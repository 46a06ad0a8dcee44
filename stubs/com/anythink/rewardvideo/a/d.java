/*
 * Stand-in for a reward-video helper of the AnyThink SDK. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.anythink.rewardvideo.a;

import android.content.Context;

public class d {
    /** Records a reward-video event for placementId; the stand-in records nothing. */
    public static void b(Context context, String placementId) {
    }
}
