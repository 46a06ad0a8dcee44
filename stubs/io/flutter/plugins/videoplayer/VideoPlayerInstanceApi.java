/*
 * Stand-in for the generated channel API VideoPlayerInstanceApi of a Flutter plugin. Only its companion's lazy codec
 * getter, under the obfuscated name the project calls, is here.
 */
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.StandardMessageCodec;

public final class VideoPlayerInstanceApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private StandardMessageCodec codec;

        /** The codec the API's channels use, made on first use. */
        public synchronized StandardMessageCodec f() {
            if (codec == null) {
                codec = new StandardMessageCodec();
            }
            return codec;
        }
    }
}
