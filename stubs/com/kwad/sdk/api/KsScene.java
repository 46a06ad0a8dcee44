/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: one ad request (placement
 * id, ad count, orientation, reward callback data, the bid response of server bidding, sensor use,
 * width and native extras). KsLoadManager builds the ads it returns from it.
 */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Collections;
import java.util.Map;

public final class KsScene {
    final long posId;
    final int adNum;
    final int screenOrientation;
    final Map<String, String> rewardCallbackExtraData;
    final String bidResponseV2;
    final int sensorType;
    final int width;
    final NativeAdExtraData nativeAdExtraData;

    KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.screenOrientation = builder.screenOrientation;
        this.rewardCallbackExtraData = builder.rewardCallbackExtraData;
        this.bidResponseV2 = builder.bidResponseV2;
        this.sensorType = builder.sensorType;
        this.width = builder.width;
        this.nativeAdExtraData = builder.nativeAdExtraData;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;
        private int screenOrientation;
        private Map<String, String> rewardCallbackExtraData = Collections.emptyMap();
        private String bidResponseV2;
        private int sensorType;
        private int width;
        private NativeAdExtraData nativeAdExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
            this.rewardCallbackExtraData = rewardCallbackExtraData;
            return this;
        }

        public Builder setBidResponseV2(String bidResponseV2) {
            this.bidResponseV2 = bidResponseV2;
            return this;
        }

        public Builder setSensorType(int sensorType) {
            this.sensorType = sensorType;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData nativeAdExtraData) {
            this.nativeAdExtraData = nativeAdExtraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
