/*
 * Stand-in for the Sigmob common library's device id model: the identifiers the device context
 * allows to be sent.
 */
package com.czhj.sdk.common.models;

public class DeviceId {

    public final String androidId;
    public final String oaid;

    public DeviceId(String androidId, String oaid) {
        this.androidId = androidId;
        this.oaid = oaid;
    }

    public static final class Builder {
        public String androidId;
        public String oaid;

        public DeviceId build() {
            return new DeviceId(androidId, oaid);
        }
    }

    @Override
    public String toString() {
        return "DeviceId{androidId=" + androidId + ", oaid=" + oaid + "}";
    }
}
