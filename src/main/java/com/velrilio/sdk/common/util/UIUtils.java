/*
 * Screen and unit helpers: dp and px conversion by the display density, and the screen size in
 * pixels, either the app window's (getScreenSize) or the whole display's (getRealWidth/Height).
 */
package com.velrilio.sdk.common.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class UIUtils {

    private UIUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The app's usable width and height in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getRealWidth(Context context) {
        return realSize(context).x;
    }

    public static int getRealHeight(Context context) {
        return realSize(context).y;
    }

    private static Point realSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            int[] screen = getScreenSize(context);
            size.set(screen[0], screen[1]);
        } else {
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }
}
