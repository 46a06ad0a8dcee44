/*
 * Stand-in for androidx.core's Animator extensions. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package androidx.core.animation;

import android.animation.Animator;
import kotlin.Unit;

public class AnimatorKt {
    /** The empty listener step for animator. */
    public static Unit a(Animator animator) {
        return Unit.INSTANCE;
    }

    /** The empty listener step for animator. */
    public static Unit b(Animator animator) {
        return Unit.INSTANCE;
    }
}
