/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: how a full-screen ad plays
 * its video (landscape, sound).
 */
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    final boolean showLandscape;
    final boolean videoSoundEnable;

    KsVideoPlayConfig(boolean showLandscape, boolean videoSoundEnable) {
        this.showLandscape = showLandscape;
        this.videoSoundEnable = videoSoundEnable;
    }

    public static final class Builder {
        private boolean showLandscape;
        private boolean videoSoundEnable = true;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape, videoSoundEnable);
        }
    }
}
