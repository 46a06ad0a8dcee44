/*
 * Stand-in for androidx.activity's ImmLeaksCleaner. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package androidx.activity;

public class ImmLeaksCleaner {
    /** Makes the cleaner lazily; the stand-in has no input method fields to clear. */
    public static ImmLeaksCleaner a() {
        return new ImmLeaksCleaner();
    }
}
