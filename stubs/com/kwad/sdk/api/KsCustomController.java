/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: the privacy controller the
 * app hands to SdkConfig. The SDK asks it before it reads device data (see the bid token of
 * KsLoadManager); by default everything is allowed and no value is given.
 */
package com.kwad.sdk.api;

import android.location.Location;

import java.util.List;

public class KsCustomController {

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseNetworkState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public List getInstalledPackages() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
