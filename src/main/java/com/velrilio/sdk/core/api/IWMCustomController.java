/*
 * The app's answers to the privacy questions ad networks ask: whether each kind of device data may
 * be used, and the value to use in its place when the network may not read it itself.
 */
package com.velrilio.sdk.core.api;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public interface IWMCustomController {

    boolean isCanUseLocation();

    Location getLocation();

    boolean isCanUseAppList();

    List<PackageInfo> getInstalledPackages();

    boolean isCanUseOaid();

    String getDevOaid();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUseWriteExternal();

    boolean isCanUsePermissionRecordAudio();

    boolean isCanUseSensor();

    boolean isCanUseSimOperator();

    String getDevSimOperatorName();

    String getDevSimOperatorCode();

    boolean isCanUseSpaceSize();
}
