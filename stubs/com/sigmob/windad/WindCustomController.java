/*
 * Stand-in for the Sigmob SDK's privacy controller: the app overrides the questions it answers
 * itself. By default each kind of device data may be used and no replacement value is given.
 */
package com.sigmob.windad;

import android.location.Location;

import java.util.List;

public class WindCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public List getInstallPackageInfoList() {
        return null;
    }

    public boolean isCanUseSpaceSize() {
        return true;
    }

    public boolean isCanUseSimOperator() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getDevSimOperatorName() {
        return null;
    }

    public String getDevSimOperatorCode() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}
