/*
 * Stand-in for androidx.browser's Trusted Web Activity connection pool. Only the obfuscated
 * member the project calls is here, with a plain body.
 */
package androidx.browser.trusted;

import android.net.Uri;

public class TrustedWebActivityServiceConnectionPool {
    /** Drops the connection kept for origin; the stand-in pool keeps none. */
    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {
    }
}
