/*
 * Stand-in for the Pangle ad SDK's init settings: app id and name, the personalisation data
 * ("personal_ads_type"), the privacy controller and the mediation switch. The stand-in checks the
 * app id when it starts and puts the data and the controller's answers in its bidding tokens.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    String appId;
    String appName;
    String data;
    int ageGroup;
    int titleBarTheme;
    boolean allowShowNotify;
    int[] directDownloadNetworkTypes;
    boolean supportMultiProcess;
    boolean useMediation;
    TTCustomController customController;

    private TTAdConfig() {
    }

    public void setData(String data) {
        this.data = data;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder setAgeGroup(int ageGroup) {
            config.ageGroup = ageGroup;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkTypes = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
