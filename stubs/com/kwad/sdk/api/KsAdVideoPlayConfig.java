/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: how a video inside a view
 * ad plays (sound, autoplay on mobile data).
 */
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {
    final boolean videoSoundEnable;
    final boolean dataFlowAutoStart;

    KsAdVideoPlayConfig(boolean videoSoundEnable, boolean dataFlowAutoStart) {
        this.videoSoundEnable = videoSoundEnable;
        this.dataFlowAutoStart = dataFlowAutoStart;
    }

    public static final class Builder {
        private boolean videoSoundEnable;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            this.dataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(videoSoundEnable, dataFlowAutoStart);
        }
    }
}
