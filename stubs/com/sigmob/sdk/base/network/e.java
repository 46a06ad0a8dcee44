/*
 * Stand-in for an obfuscated Sigmob SDK downloader. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.base.network;

import java.io.File;

public class e {
    /** Reports a finished download to listener; the stand-in downloads nothing. */
    public static void i(a_2 listener, Exception error, File file) {
    }

    /** Starts a download of url; the stand-in downloads nothing. */
    public static void f(e downloader, String url, b_2 callback) {
    }

    public static final class a_2 {
    }

    public static final class b_2 {
    }
}
