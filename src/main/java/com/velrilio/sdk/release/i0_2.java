/*
 * Builds the log tag of a native ad's events: the given tag followed by the ad's network name.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class i0_2 {

    private i0_2() {
    }

    public static String a(WMCustomNativeAdDataEvent event, StringBuilder builder, String tag) {
        return builder.append(tag).append('-').append(event.getChannelName()).toString();
    }
}
