/*
 * Stand-in for the web view activity of an outside sign-in SDK. Only the obfuscated field the
 * project reads is here: the page host, which closes the page.
 */
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
    public a_2 d;
}
