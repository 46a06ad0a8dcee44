/*
 * The app's privacy answers for the ad networks. An app overrides the questions it wants to answer
 * differently; by default each kind of device data may be used and no replacement value is given,
 * so the network reads the value itself.
 */
package com.velrilio.sdk;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.velrilio.sdk.core.api.IWMCustomController;

import java.util.List;

public class WMCustomController implements IWMCustomController {

    @Override
    public boolean isCanUseLocation() {
        return true;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public boolean isCanUseAppList() {
        return true;
    }

    @Override
    public List<PackageInfo> getInstalledPackages() {
        return null;
    }

    @Override
    public boolean isCanUseOaid() {
        return true;
    }

    @Override
    public String getDevOaid() {
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public String getAndroidId() {
        return null;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return true;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    @Override
    public boolean isCanUseSensor() {
        return true;
    }

    @Override
    public boolean isCanUseSimOperator() {
        return true;
    }

    @Override
    public String getDevSimOperatorName() {
        return null;
    }

    @Override
    public String getDevSimOperatorCode() {
        return null;
    }

    @Override
    public boolean isCanUseSpaceSize() {
        return true;
    }
}
