/*
 * Stand-in for the GDT (com.qq.e) SDK's video options. Of them the stand-in's video ads follow
 * the auto-play policy: NEVER waits for the app to start the video.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;

        private AutoPlayPolicy() {
        }
    }

    private final int autoPlayPolicy;

    /**
     * Only the auto-play policy reaches the built option; the Builder's muting, cover image,
     * progress bar, detail page and user control settings are dropped here, while GDT's
     * VideoOption keeps them and exposes getters for each.
     */
    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private int autoPlayPolicy = AutoPlayPolicy.ALWAYS;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private boolean needCoverImage = true;
        private boolean needProgressBar = true;
        private boolean enableDetailPage = true;
        private boolean enableUserControl;

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            this.detailPageMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            this.needCoverImage = need;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            this.needProgressBar = need;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            this.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            this.enableUserControl = enable;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
