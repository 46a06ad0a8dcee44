/*
 * Implements a one-argument function whose behaviour is chosen by selector, so one class can stand
 * in for several small lambdas. Each branch casts its input to the type it expects and throws
 * ClassCastException on a mismatch. The secondary constructor ignores its service argument.
 */
package app.bidding

import android.animation.Animator
import android.content.res.Resources
import androidx.activity.SystemBarStyle
import androidx.core.animation.AnimatorKt
import com.example.qingcheng.FloatingWindowService

class ValueConverter(val selector: Int) : (Any?) -> Any? {
    constructor(service: FloatingWindowService, selector: Int) : this(selector)

    override fun invoke(it: Any?): Any? {
        return when {
            // Formats a byte as two lowercase hex digits: 10 becomes "0a" and -1 becomes "ff".
            selector == 0 -> "%02x".format(it as Byte)
            selector == 1 -> (it as String).trim()
            selector == 2 -> (it as String).isNotEmpty()
            selector == 3 -> {
                // Branches 3 and 4 only check the input's type and always return Unit.
                it as Map<*, *>
                Unit
            }
            selector == 4 -> {
                it as FloatingRect
                Unit
            }
            // Returns true only for null input.
            selector == 5 -> it == null
            selector == 6 -> (it as v3.f) as? N3.s_2
            // Yields null when the cast value is not an N3.s_2, instead of throwing.
            selector == 7 -> SystemBarStyle.Companion.b(it as Resources)
            selector == 8 -> SystemBarStyle.Companion.c(it as Resources)
            selector == 9 -> SystemBarStyle.Companion.a(it as Resources)
            selector == 10 -> AnimatorKt.b(it as Animator)
            else -> AnimatorKt.a(it as Animator)
        }
    }

}
