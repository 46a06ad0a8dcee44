/*
 * Stand-in for the Pangle plugin framework's proxy activity of AppCompat hosts, in which the SDK
 * shows its full-screen pages.
 */
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyAppCompatActivity extends Activity {
}
