/*
 * Static helpers that each return an ICU number formatter with one setting changed, either unit
 * width or rounding mode. A further helper clears a view's window-insets animation callback. ICU
 * formatters are immutable, so the argument passed to a helper is left unchanged.
 */
package numberformat;

import android.icu.number.LocalizedNumberFormatter;
import android.icu.number.NumberFormatter;
import android.icu.number.NumberFormatterSettings;
import android.view.View;

import java.math.RoundingMode;

public abstract class NumberFormatUtils {
    public static NumberFormatterSettings<LocalizedNumberFormatter> withIsoCode(LocalizedNumberFormatter formatter) {
        return formatter.unitWidth(NumberFormatter.UnitWidth.ISO_CODE);
    }

    public static NumberFormatterSettings<LocalizedNumberFormatter> withNarrowUnit(LocalizedNumberFormatter formatter) {
        return formatter.unitWidth(NumberFormatter.UnitWidth.NARROW);
    }

    public static NumberFormatterSettings<LocalizedNumberFormatter> withFullUnitName(LocalizedNumberFormatter formatter) {
        return formatter.unitWidth(NumberFormatter.UnitWidth.FULL_NAME);
    }

    public static NumberFormatterSettings<LocalizedNumberFormatter> withHalfUpRounding(LocalizedNumberFormatter formatter) {
        // HALF_UP rounds ties away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
        return formatter.roundingMode(RoundingMode.HALF_UP);
    }

    public static void clearInsetsAnimationCallback(View view) {
        // Passing null removes any callback set earlier.
        view.setWindowInsetsAnimationCallback(null);
    }
}
