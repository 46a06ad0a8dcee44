/*
 * Answers the BeiZi SDK's privacy questions by consulting proxy.customController when it is set and the BeiZi
 * defaults otherwise. Location and app-list access are additionally gated on WindMillAd's global
 * personalized-advertising switch: when it is off, these answers are "no" regardless of the
 * controller. Phone-state and Wi-Fi-state access are always refused. Each gated check logs its
 * decision through PersonalizedStatusLog or SensorStatusLog.
 */
package calretra.bridge;

import android.location.Location;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.velrilio.calretra.AdapterProxy;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

public final class AdapterCustomController extends BeiZiCustomController {
    /**
     * Holder of customController; it is read on every call, so changes to it take effect on the next query.
     */
    public final AdapterProxy proxy;

    @Override
    public final boolean forbidSensor() {
        // BeiZi asks whether to forbid, while the controller answers whether it may use, so the
        // result is the negation.
        WMCustomController controller = proxy.customController;
        if (controller != null) {
            LogFactory.getDebugger().d("calretra.AdapterProxy", new SensorStatusLog(controller, 0));
            return !controller.isCanUseSensor();
        }
        return super.forbidSensor();
    }

    @Override
    public final String getDevOaid() {
        WMCustomController controller = proxy.customController;
        return controller != null ? controller.getDevOaid() : super.getDevOaid();
    }

    @Override
    public final BeiZiLocation getLocation() {
        // When personalization is off, the location comes from the BeiZi default instead of the
        // controller.
        boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("calretra.AdapterProxy", new PersonalizedStatusLog(personalizedAdvertisingOn, 2));
        if (!personalizedAdvertisingOn) {
            return super.getLocation();
        }
        WMCustomController controller = proxy.customController;
        if (controller != null) {
            Location location = controller.getLocation();
            if (location != null) {
                // Arguments go longitude first, then latitude, both as strings, with datum
                // "WGS-84" and the fix time from Location.getTime.
                return new BeiZiLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), "WGS-84", location.getTime());
            }
            // A controller that returns no location also falls back to the BeiZi default rather
            // than yielding null.
            return super.getLocation();
        }
        return super.getLocation();
    }

    @Override
    public final boolean isCanUseAppList() {
        boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("calretra.AdapterProxy", new PersonalizedStatusLog(personalizedAdvertisingOn, 1));
        // Personalization off means no app-list access, even if the controller would allow it.
        if (!personalizedAdvertisingOn) {
            return false;
        }
        WMCustomController controller = proxy.customController;
        return controller != null ? controller.isCanUseAppList() : super.isCanUseAppList();
    }

    @Override
    public final boolean isCanUseLocation() {
        boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("calretra.AdapterProxy", new PersonalizedStatusLog(personalizedAdvertisingOn, 0));
        // Same gate as isCanUseAppList, logged as kind 0.
        if (!personalizedAdvertisingOn) {
            return false;
        }
        WMCustomController controller = proxy.customController;
        return controller != null ? controller.isCanUseLocation() : super.isCanUseLocation();
    }

    /**
     * OAID permission is not gated on personalization, unlike location and app list.
     */
    @Override
    public final boolean isCanUseOaid() {
        WMCustomController controller = proxy.customController;
        return controller != null ? controller.isCanUseOaid() : super.isCanUseOaid();
    }

    @Override
    public final boolean isCanUsePhoneState() {
        // Fixed refusal that does not consult customController.
        return false;
    }

    @Override
    public final boolean isCanUseWifiState() {
        return false;
    }

    public AdapterCustomController(AdapterProxy proxy) {
        super();
        this.proxy = proxy;
    }
}
