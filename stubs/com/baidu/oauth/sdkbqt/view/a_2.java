/*
 * Stand-in for an obfuscated page host of an outside sign-in SDK: an activity whose e() closes it.
 */
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class a_2 extends Activity {
    public void e() {
        finish();
    }
}
