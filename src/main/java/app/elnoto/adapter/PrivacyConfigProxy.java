/*
 * Answers the mediation privacy questions from the global WindMillAd settings and from the
 * developer controller reached through the owning CustomControllerProxy, falling back to the base
 * defaults.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

import app.adapter.express.EventLogMessage;

public final class PrivacyConfigProxy extends MediationPrivacyConfig {

    public final CustomControllerProxy controller;

    public PrivacyConfigProxy(CustomControllerProxy controller) {
        super();
        this.controller = controller;
    }

    @Override
    public boolean isLimitPersonalAds() {
        return !WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
    }

    @Override
    public boolean isProgrammaticRecommend() {
        // The base answer is kept unless the app set this option; only then is the choice logged
        // and returned.
        if (!WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
            return super.isProgrammaticRecommend();
        }
        LogFactory.getDebugger().d("elnoto.AdapterProxy", new EventLogMessage(20));
        return WindMillAd.sharedAds().isProgrammaticRecommendOn();
    }

    @Override
    public boolean isCanUseOaid() {
        // The controller is read at call time, so one set after construction still applies.
        var cc = controller.adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUseOaid();
        }
        return super.isCanUseOaid();
    }
}
