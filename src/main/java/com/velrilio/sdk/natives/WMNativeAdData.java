/*
 * Types of a native ad that the app sees. CustomizeVideo is a network's video that the app plays
 * in its own player and whose playback it reports back to the network.
 */
package com.velrilio.sdk.natives;

public interface WMNativeAdData {

    interface CustomizeVideo {

        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPreload();

        void reportVideoPause(long progress);

        void reportVideoResume(long progress);

        void reportVideoCompleted();

        void reportVideoError(long progress, int code, int extra);
    }
}
