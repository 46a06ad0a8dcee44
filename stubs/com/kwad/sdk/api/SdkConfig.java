/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: the settings that
 * KsAdSDK.init takes (app id and key, app name, the privacy controller and the start callback).
 */
package com.kwad.sdk.api;

public final class SdkConfig {
    final String appId;
    final String appKey;
    final String appName;
    final boolean showNotification;
    final KsCustomController customController;
    final KsInitCallback startCallback;

    SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.customController = builder.customController == null ? new KsCustomController() : builder.customController;
        this.startCallback = builder.startCallback;
    }

    public static final class Builder {
        private String appId;
        private String appKey;
        private String appName;
        private boolean showNotification;
        private KsCustomController customController;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * With a start callback, init only stores the settings and KsAdSDK.start() answers it.
         */
        public Builder setStartCallback(KsInitCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
