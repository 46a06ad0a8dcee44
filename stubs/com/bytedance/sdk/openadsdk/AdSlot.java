/*
 * Stand-in for the Pangle ad SDK's ad request: the placement (code id), the number of ads, the
 * accepted view and image sizes, the user, the media extra, a server-bidding response (withBid)
 * and the mediation settings. The stand-in's ad server (AdServer) answers from these values.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

public final class AdSlot implements Cloneable {
    String codeId;
    String userId;
    String mediaExtra;
    String bid;
    boolean supportDeepLink;
    int adCount = 1;
    float expressWidth;
    float expressHeight;
    boolean expressSizeSet;
    int imageWidth;
    int imageHeight;
    IMediationAdSlot mediationAdSlot;

    private AdSlot() {
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            slot.expressSizeSet = true;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        /** The bid response the app's server got for this placement (server bidding). */
        public Builder withBid(String adm) {
            slot.bid = adm;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder setMediationAdSlot(IMediationAdSlot mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        /** The request as set so far; later settings on the builder don't change it. */
        public AdSlot build() {
            try {
                return (AdSlot) slot.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
