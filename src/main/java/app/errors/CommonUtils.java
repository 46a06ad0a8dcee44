/*
 * Static helpers that other code calls in place of repeated inline sequences: appending an
 * exception to a log message, comparing an ad's type string, building views that carry a preset
 * id, joining strings and ints with StringBuilder, and writing pairs of entries into a
 * SparseArray. None of the methods keeps state, so they can be called in any order. Several take
 * the caller's StringBuilder and append to it, so the caller's builder changes as well as the
 * returned text.
 */
package app.errors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byazt.lh.fs;
import com.byazt.of.qg;
import com.byazt.okk.s_2;
import com.byazt.tk.k_2;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;
import com.velrilio.sdk.release.i0_2;

public abstract class CommonUtils {

    /**
     * Appends throwable.toString(), which gives the exception class name and its message, then
     * passes the whole text to k_2.qg under the tag. The caller's builder keeps the appended text
     * afterwards.
     */
    public static void logError(StringBuilder message, Throwable throwable, String tag) {
        message.append(throwable.toString());
        k_2.qg(tag, message.toString());
    }
    /**
     * TextUtils.equals returns true when both strings are null, so an ad whose type is null
     * matches a null expectedType.
     */
    public static boolean isTypeEqual(fs ad, String expectedType) {
        String actualType = ad.tj().getType();
        return TextUtils.equals(actualType, expectedType);
    }
    /**
     * Unlike logError, only getMessage() is appended. A throwable with no message adds the text
     * "null", because StringBuilder.append(String) writes that for a null argument.
     */
    public static void logErrorMessage(StringBuilder message, Throwable throwable, String tag) {
        message.append(throwable.getMessage());
        k_2.qg(tag, message.toString());
    }
    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, and then the
     * drawable is left unchanged.
     */
    public static int setBackgroundColor(String color, GradientDrawable drawable, Context context, float radius) {
        int colorInt = Color.parseColor(color);
        drawable.setColor(colorInt);
        // The returned int is whatever s_2.s gives for the context and radius. It is not the
        // parsed colour.
        return s_2.s(context, radius);
    }
    /**
     * Builds through the same qg chain as createBuilder and then finishes it with qg(), so callers
     * that need no extra entries get a finished array in one call.
     */
    public static SparseArray buildSparseArray(int key, Class value) {
        return qg.n().n(key).n(value).qg();
    }
    public static ImageView createImageView(Context context, int id) {
        ImageView view = new ImageView(context);
        view.setId(id);
        return view;
    }
    /**
     * The id goes on the TextView, but the returned params are not attached to it. The caller must
     * pass them to setLayoutParams or addView.
     */
    public static LinearLayout.LayoutParams createLayoutParams(TextView tv, int id, int width, int height) {
        tv.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }
    public static LinearLayout createLinearLayout(Context context, int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        return layout;
    }
    public static RelativeLayout createRelativeLayout(Context context, int id) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(id);
        return layout;
    }
    public static TextView createTextView(Context context, int id) {
        TextView tv = new TextView(context);
        tv.setId(id);
        return tv;
    }
    public static qg createBuilder(int key, Class value) {
        return qg.n().n(key).n(value);
    }
    /**
     * Calling getClass() makes a null argument throw NullPointerException before the
     * ClassCastException is created. The exception is returned for the caller to throw, not thrown
     * here.
     */
    public static ClassCastException newClassCastException(Object obj) {
        obj.getClass();
        return new ClassCastException();
    }
    /**
     * The prefix comes first even though it is the second parameter, so concat(5, "id") gives
     * "id5".
     */
    public static String concat(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }
    /**
     * The value goes before the suffix at the end of whatever sb already holds. For example, sb
     * "t=" with 42 and "ms" returns "t=42ms", and sb keeps that text.
     */
    public static String appendLong(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
    public static String fetchEventString(WMCustomNativeAdDataEvent event, String url) {
        return i0_2.a(event, new StringBuilder(), url);
    }
    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
    public static String concatThree(String prefix, String mid, String suffix) {
        return new StringBuilder(prefix).append(mid).append(suffix).toString();
    }
    public static String appendIntString(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
    public static StringBuilder buildWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
    /**
     * Sets the code on the error as a side effect, then returns a new empty builder, usually for
     * composing a message about that error.
     */
    public static StringBuilder applyInternalCode(TBError error, int code) {
        error.setInternalCode(code);
        return new StringBuilder();
    }
    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    public static StringBuilder buildThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix);
    }
    /**
     * The first entry is stored under keyIndex, and keyA is stored under keyB, not the other way
     * round. For example, putIntInts(7, arr, 1, 10, 20) leaves arr[1]=7 and arr[20]=10.
     * SparseArray.put replaces any earlier value under the same key.
     */
    public static void putIntInts(int value, SparseArray array, int keyIndex, int keyA, int keyB) {
        array.put(keyIndex, value);
        array.put(keyB, keyA);
    }
    /**
     * As with the other put helpers, value always goes to keyIndex first. The second entry then
     * uses keyA as its key and the class as its value.
     */
    public static void putIntClass(int value, SparseArray array, int keyIndex, int keyA, Class clazz) {
        array.put(keyIndex, value);
        array.put(keyA, clazz);
    }
    public static void putIntString(int value, SparseArray array, int keyIndex, int keyA, String str) {
        array.put(keyIndex, value);
        array.put(keyA, str);
    }
    /**
     * Parameter order differs from the other put helpers: the flag comes before its key keyA.
     */
    public static void putIntBoolean(int value, SparseArray array, int keyIndex, boolean flag, int keyA) {
        array.put(keyIndex, value);
        array.put(keyA, flag);
    }
    public static void checkNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
    /**
     * The separator is appended after the message with nothing placed between them, so any spacing
     * must be inside the strings passed in.
     */
    public static void logDebug(String message, String separator, String tag) {
        Log.d(tag, new StringBuilder(message).append(separator).toString());
    }

}
