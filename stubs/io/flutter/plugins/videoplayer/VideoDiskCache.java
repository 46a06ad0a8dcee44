/*
 * Stand-in for the Flutter video player's disk cache; a() is its cache key rule, under the
 * obfuscated name the project calls: the media's own key, else its uri.
 */
package io.flutter.plugins.videoplayer;

import androidx.media3.datasource.DataSpec;

public final class VideoDiskCache {

    private VideoDiskCache() {
    }

    public static String a(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }
}
