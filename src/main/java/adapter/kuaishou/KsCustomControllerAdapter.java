/*
 * Answers the Kuaishou SDK's privacy queries by combining the global personalized-advertising
 * switch with an optional WMCustomController held in proxy.customController. The installed-package and location
 * queries first read that switch and log it through PersonalizedStatusLog, each with its own tag.
 * When the switch is off, they refuse. Otherwise, a non-null controller decides and a null one
 * defers to the KsCustomController defaults. The OAID, storage and Android ID queries skip the
 * switch and go straight to that controller-or-default rule. MAC address, network state and phone
 * state are always refused.
 */
package adapter.kuaishou;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.kwad.sdk.api.KsCustomController;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

import calretra.bridge.PersonalizedStatusLog;

import java.util.ArrayList;
import java.util.List;

public final class KsCustomControllerAdapter extends KsCustomController {
    /**
     * Read afresh on every query, so a controller set on proxy.customController later is picked up by the next
     * call.
     */
    public final AdapterProxy proxy;

    public KsCustomControllerAdapter(AdapterProxy adapterProxy) {
        this.proxy = adapterProxy;
    }

    @Override
    public final boolean canReadInstalledPackages() {
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("kuaishou.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 13));
        if (!isPersonalizedAdvertisingOn) {
            return false;
        }
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.isCanUseAppList();
        }
        return super.canReadInstalledPackages();
    }

    @Override
    public final boolean canReadLocation() {
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("kuaishou.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 14));
        if (!isPersonalizedAdvertisingOn) {
            return false;
        }
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.isCanUseLocation();
        }
        return super.canReadLocation();
    }

    @Override
    public final boolean canUseMacAddress() {
        // Hard-coded false: neither the switch nor a controller can enable MAC address, network
        // state or phone state access.
        return false;
    }

    @Override
    public final boolean canUseNetworkState() {
        return false;
    }

    @Override
    public final boolean canUseOaid() {
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.isCanUseOaid();
        }
        return super.canUseOaid();
    }

    @Override
    public final boolean canUsePhoneState() {
        return false;
    }

    @Override
    public final boolean canUseStoragePermission() {
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.isCanUseWriteExternal();
        }
        return super.canUseStoragePermission();
    }

    @Override
    public final String getAndroidId() {
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.getAndroidId();
        }
        return super.getAndroidId();
    }

    @Override
    public final List getInstalledPackages() {
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("kuaishou.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 16));
        if (!isPersonalizedAdvertisingOn) {
            // An off switch yields a new empty list, never null, and the controller is not
            // consulted.
            return new ArrayList();
        }
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            if (controller != null) {
                try {
                    List<PackageInfo> installedPackages = controller.getInstalledPackages();
                    // Null PackageInfo entries are skipped, so three entries with one null yield
                    // two package names.
                    if (installedPackages != null && !installedPackages.isEmpty()) {
                        ArrayList packageNames = new ArrayList();
                        for (int i = 0; i < installedPackages.size(); i++) {
                            PackageInfo packageInfo = installedPackages.get(i);
                            if (packageInfo != null) {
                                packageNames.add(packageInfo.packageName);
                            }
                        }
                        return packageNames;
                    }
                } catch (Exception e) {
                    // Exceptions from the controller are swallowed, with the stack trace printed
                    // only in debug mode.
                    if (LogFactory.getLogger().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when the controller returned nothing or threw; the superclass list is used
            // only when there is no controller at all.
            return new ArrayList();
        }
        return super.getInstalledPackages();
    }

    @Override
    public final Location getLocation() {
        boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d("kuaishou.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 15));
        if (!isPersonalizedAdvertisingOn) {
            // Unlike the other switch-gated methods, an off switch here returns the superclass
            // location instead of refusing.
            return super.getLocation();
        }
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            return controller.getLocation();
        }
        return super.getLocation();
    }

    @Override
    public final String getOaid() {
        WMCustomController controller = this.proxy.customController;
        if (controller != null) {
            // The OAID comes from getDevOaid and ignores the personalization switch.
            return controller.getDevOaid();
        }
        return super.getOaid();
    }
}
