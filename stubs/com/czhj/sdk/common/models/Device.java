/*
 * Stand-in for the Sigmob common library's device model: maker, model and Android version.
 */
package com.czhj.sdk.common.models;

import android.os.Build;

public class Device {

    public final String vendor = Build.MANUFACTURER;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;

    public static final class Builder {
        public Device build() {
            return new Device();
        }
    }

    @Override
    public String toString() {
        return "Device{vendor=" + vendor + ", model=" + model + ", osVersion=" + osVersion + "}";
    }
}
