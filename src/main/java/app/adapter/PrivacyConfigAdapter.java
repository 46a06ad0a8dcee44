/*
 * Supplies the openadsdk mediation privacy config for a CustomControllerProxy. Answers come from
 * the app's WMCustomController or from global WindMillAd settings, falling back to the
 * MediationPrivacyConfig defaults.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

import logging.LogMessage;

public final class PrivacyConfigAdapter extends MediationPrivacyConfig {
    public final CustomControllerProxy owner;

    public PrivacyConfigAdapter(CustomControllerProxy owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCanUseOaid() {
        // The controller is read through the owner's proxy on every call, so one set after
        // construction is still seen. If it is null, the superclass answer is used.
        WMCustomController controller = this.owner.proxy.customController;
        return controller != null ? controller.isCanUseOaid() : super.isCanUseOaid();
    }

    @Override
    public boolean isProgrammaticRecommend() {
        // The global value is used only once it has been explicitly set. An unset flag defers to
        // the superclass instead of reading isProgrammaticRecommendOn.
        if (WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
            LogFactory.getDebugger().d("csj.AdapterProxy", new LogMessage(26));
            return WindMillAd.sharedAds().isProgrammaticRecommendOn();
        }
        return super.isProgrammaticRecommend();
    }
}
