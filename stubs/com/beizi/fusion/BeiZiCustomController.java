/*
 * Stand-in for the BeiZi SDK's privacy controller (com.beizi.fusion): a host overrides it to tell
 * the SDK which device data it may read. The defaults allow everything and give no OAID and no
 * location, so the SDK collects only what it can read itself.
 */
package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

public class BeiZiCustomController {

    public boolean forbidSensor() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public BeiZiLocation getLocation() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
