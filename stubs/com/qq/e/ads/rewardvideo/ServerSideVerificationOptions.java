/*
 * Stand-in for the GDT (com.qq.e) SDK's server-side verification options: the user id and custom
 * data a reward carries.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    final String userId;
    final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
