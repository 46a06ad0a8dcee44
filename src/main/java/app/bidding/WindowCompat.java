/*
 * Static wrappers for window and process APIs added in Android 11 and later, kept in one class so
 * callers can guard them with a single SDK check.
 */
package app.bidding;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class WindowCompat {

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lower, Insets upper) {
        // Lower and upper give the range of inset sizes the animation moves between.
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }
    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // The type mask selects which insets the animation covers, for example the IME or system
        // bars.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
    public static List getProcessExitReasons(ActivityManager activityManager, String processName) {
       // Passing pid 0 and max 0 asks for every recorded exit of the package, not one process's
       // exits or a capped count.
       return activityManager.getHistoricalProcessExitReasons(processName, 0, 0);
    }
    public static void doNothing() {
    }
    public static void setDecorFit(Window window) {
        // With true, the window keeps its content inside the system bar and IME insets instead of
        // drawing behind them.
        window.setDecorFitsSystemWindows(true);
    }

}
