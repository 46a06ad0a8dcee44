/*
 * Stand-in for a preference observer of the ad SDK merged into the app. Only the obfuscated
 * member the project calls is here, with a plain body.
 */
package com.belrenor.w4;

import android.content.SharedPreferences;

public class b_2 {
    /** Reports a changed key; the stand-in observer has no one to tell. */
    public void g(String key) {
    }

    /** Tells listener that key changed. */
    public void a(SharedPreferences.OnSharedPreferenceChangeListener listener, String key) {
        listener.onSharedPreferenceChanged(null, key);
    }
}
