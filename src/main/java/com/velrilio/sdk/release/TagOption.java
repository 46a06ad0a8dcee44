/*
 * Records which core version the host last started, in the host's preferences.
 */
package com.velrilio.sdk.release;

import android.content.Context;

import com.czhj.sdk.common.utils.SharedPreferencesUtil;

public class TagOption {

    public static final String KEY = "started_version";

    private static final TagOption INSTANCE = new TagOption();

    public static TagOption getInstance() {
        return INSTANCE;
    }

    public void record(Context context, String version) {
        SharedPreferencesUtil.getSharedPreferences(context, "tobid_sp_p").edit().putString(KEY, version).apply();
    }
}
