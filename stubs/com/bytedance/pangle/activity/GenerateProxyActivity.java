/*
 * Stand-in for the Pangle plugin framework's proxy activity, in which the SDK shows its full-screen
 * pages.
 */
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
