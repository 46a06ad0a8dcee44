/*
 * Stand-in for an obfuscated activity of an outside SDK's views; the project only runs work on its
 * UI thread and starts activities from it, which Activity itself does.
 */
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class a_2 extends Activity {
}
