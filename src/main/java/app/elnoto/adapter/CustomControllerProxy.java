/*
 * Feeds the ad SDK's device-data permission callbacks from the app's WMCustomController, read
 * fresh from adapterProxy.customController on every call so a controller set or replaced later is
 * honoured. Phone and Wi-Fi state are always refused. Location, the location value and the app
 * list are first gated by the global personalized advertising flag, which each of them logs; when
 * personalization is off they refuse or return the base value. Otherwise each call delegates to
 * the controller and uses the base class default when none is set.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.velrilio.elnoto.AdapterProxy;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

import calretra.bridge.PersonalizedStatusLog;
import calretra.bridge.SensorStatusLog;

import java.util.HashMap;
import java.util.Map;

public final class CustomControllerProxy extends TTCustomController {

    public final AdapterProxy adapterProxy;


    public CustomControllerProxy(AdapterProxy adapterProxy) {
        super();
        this.adapterProxy = adapterProxy;
    }

    @Override
    public boolean isCanUsePhoneState() {
        // Hard-coded refusal; the controller is not consulted for phone state.
        return false;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUseAndroidId();
        }

        return super.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUseWriteExternal();
        }

        return super.isCanUseWriteExternal();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUsePermissionRecordAudio();
        }

        return super.isCanUsePermissionRecordAudio();
    }

    @Override
    public boolean isCanUseLocation() {
        // Personalization off forces false before the controller is consulted, so the controller
        // cannot enable location in that case.
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        var logMessage = new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 12);
        LogFactory.getDebugger().d("elnoto.AdapterProxy", logMessage);
        if (!isPersonalizedAdvertisingOn) {
            return false;
        }
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUseLocation();
        }
        return super.isCanUseLocation();
    }

    @Override
    public String getAndroidId() {
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.getAndroidId();
        }

        return super.getAndroidId();
    }

    @Override
    public LocationProvider getTTLocation() {
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("elnoto.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 10));
        // Unlike isCanUseLocation, this returns the base provider rather than refusing when
        // personalization is off.
        if (!isPersonalizedAdvertisingOn) {
            return super.getTTLocation();
        }
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            // Only latitude and longitude are carried over; a controller that returns no location
            // also gets the base provider.
            if (cc.getLocation() != null) {
                return new TTLocation(cc.getLocation().getLatitude(), cc.getLocation().getLongitude());
            } else {
                return super.getTTLocation();
            }
        } else {
            return super.getTTLocation();
        }
    }

    @Override
    public boolean alist() {
        // Same gate as location: personalization off refuses app list access regardless of the
        // controller.
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("elnoto.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 11));
        if (!isPersonalizedAdvertisingOn) {
            return false;
        }
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.isCanUseAppList();
        }
        return super.alist();
    }

    @Override
    public Map userPrivacyConfig() {
        // Without a controller the map stays empty; otherwise motion_info is 1 when the sensor is
        // allowed and 0 when not.
        var dataMap = new HashMap<String, Integer>();
        var cc = adapterProxy.customController;
        if (cc != null) {
            LogFactory.getDebugger().d("elnoto.AdapterProxy", new SensorStatusLog(cc, 4));
            dataMap.put("motion_info", cc.isCanUseSensor() ? 1 : 0);
        }
        return dataMap;
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // Each call builds a new config bound to this proxy, so its OAID answer follows the same
        // controller lookup.
        return new PrivacyConfigProxy(this);
    }

    @Override
    public String getDevOaid() {
        WMCustomController cc = adapterProxy.customController;
        if (cc != null) {
            return cc.getDevOaid();
        }
        return super.getDevOaid();
    }
}
