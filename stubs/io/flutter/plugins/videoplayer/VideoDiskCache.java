/*
 * Stand-in for the video_player plugin's disk cache; only its cache-key function, under its
 * obfuscated name, is here.
 */
package io.flutter.plugins.videoplayer;

import androidx.media3.datasource.DataSpec;

public class VideoDiskCache {
    /** The cache key of dataSpec: its own key, or else its uri, as media3's default key factory gives. */
    public static String a(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }
}
