/*
 * Stand-in for the web view activity of an outside sign-in SDK. Only the obfuscated field the
 * project reads is here: the page it shows, whose e() closes it (a plain body).
 */
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
    public Page d;

    /** The page the activity shows. */
    public static class Page {
        public void e() {
        }
    }
}
