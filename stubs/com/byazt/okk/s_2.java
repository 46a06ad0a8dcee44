/*
 * Stand-in for an obfuscated screen helper of an outside ad SDK: s converts density-independent
 * pixels into whole pixels for the context's display.
 */
package com.byazt.okk;

import android.content.Context;

public final class s_2 {
    private s_2() {
    }

    public static int s(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
