/*
 * Stand-in for the GDT (com.qq.e) SDK's version status.
 */
package com.qq.e.comm.managers.status;

public final class SDKStatus {

    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "4.0.0-standin";
    }
}
