/*
 * Stand-in for androidx.activity's ActivityResultRegistry. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package androidx.activity.result;

import java.util.Random;

public class ActivityResultRegistry {
    /** A random request code in the registry's range, above the 16 bits the platform keeps. */
    public static Integer a() {
        return new Random().nextInt(2147418112) + 65536;
    }
}
