/*
 * Answers the openadsdk TTCustomController privacy questions for an AdapterProxy, using the
 * WMCustomController in the proxy's g field and the global personalized-advertising switch in
 * WindMillAd. App-list access, location permission and location data check that switch first and
 * are delegated only when it is on. Phone and Wi-Fi state are always refused, and the other
 * permissions and identifiers go straight to the controller. The controller is re-read on every
 * call, and a null controller yields the superclass default.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

import calretra.bridge.PersonalizedStatusLog;
import calretra.bridge.SensorStatusLog;

import java.util.HashMap;
import java.util.Map;

public final class CustomControllerProxy extends TTCustomController {
    public final AdapterProxy proxy;

    public CustomControllerProxy(AdapterProxy adapterProxy) {
        this.proxy = adapterProxy;
    }

    @Override
    public boolean alist() {
        boolean pa_on = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("csj.AdapterProxy", new PersonalizedStatusLog(pa_on, 5));

        // With personalized advertising off, app-list access is refused whatever the controller
        // says.
        if (!pa_on) {
            return false;
        }

        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.isCanUseAppList() : super.alist();
    }

    @Override
    public boolean isCanUsePhoneState() {
        // Always false, regardless of the controller or global settings; the Wi-Fi answer below
        // behaves the same way.
        return false;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.isCanUseWriteExternal() : super.isCanUseWriteExternal();
    }

    @Override
    public boolean isCanUseLocation() {
        boolean pa_on = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("csj.AdapterProxy", new PersonalizedStatusLog(pa_on, 4));

        if (!pa_on) {
            return false;
        }

        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.isCanUseLocation() : super.isCanUseLocation();
    }

    @Override
    public LocationProvider getTTLocation() {
        boolean pa_on = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("csj.AdapterProxy", new PersonalizedStatusLog(pa_on, 6));

        // With personalization off, the default provider is returned rather than null.
        if (!pa_on) {
            return super.getTTLocation();
        }

        WMCustomController cc = this.proxy.customController;
        // A missing controller or a null location yields the default provider. Otherwise latitude
        // and longitude are copied into a new TTLocation.
        if (cc != null && cc.getLocation() != null) {
            return new TTLocation(cc.getLocation().getLatitude(), cc.getLocation().getLongitude());
        } else {
            return super.getTTLocation();
        }
    }

    @Override
    public String getAndroidId() {
        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.getAndroidId() : super.getAndroidId();
    }

    @Override
    public boolean isCanUseAndroidId() {
        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.isCanUseAndroidId() : super.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.isCanUsePermissionRecordAudio() : super.isCanUsePermissionRecordAudio();
    }

    @Override
    public String getDevOaid() {
        WMCustomController cc = this.proxy.customController;
        return cc != null ? cc.getDevOaid() : super.getDevOaid();
    }

    @Override
    public Map userPrivacyConfig() {
        // Returns an empty map when no controller is set. Otherwise motion_info is 1 if sensor use
        // is allowed and 0 if not.
        Map<String, Object> map = new HashMap<>();
        WMCustomController cc = this.proxy.customController;

        if (cc != null) {
            LogFactory.getDebugger().d("csj.AdapterProxy", new SensorStatusLog(cc, 1));
            map.put("motion_info", cc.isCanUseSensor() ? 1 : 0);
        }

        return map;
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // A new PrivacyConfigAdapter is built on each call, and each one reads this object's proxy
        // live.
        return new PrivacyConfigAdapter(this);
    }
}
