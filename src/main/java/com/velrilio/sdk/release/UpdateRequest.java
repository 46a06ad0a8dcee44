/*
 * The core update request the host sends its update server: which app and SDK ask, which cores it
 * runs and keeps, the device and network it runs on, and when. encode gives the request body.
 */
package com.velrilio.sdk.release;

import com.czhj.sdk.common.models.App;
import com.czhj.sdk.common.models.Device;
import com.czhj.sdk.common.models.DeviceId;
import com.czhj.sdk.common.models.Network;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest {

    public String packageName;
    public String sdkPlatform;
    public String sdkVersion;
    public String appVersion;
    public String currentVersion;
    public int currentVersionCode;
    public String baseVersion;
    public int baseVersionCode;
    public List<String> versions = new ArrayList<>();
    public App app;
    public Device device;
    public Network network;
    public DeviceId deviceId;
    public VersionNumber baseVersionNumber;
    public String appKey;
    public String userId;
    public String channel;
    public String timestamp;

    public byte[] encode() {
        WireCodec.Writer writer = new WireCodec.Writer()
                .string(1, packageName)
                .string(2, sdkPlatform)
                .string(3, sdkVersion)
                .string(4, appVersion)
                .string(5, currentVersion)
                .int64(6, currentVersionCode)
                .string(7, baseVersion)
                .int64(8, baseVersionCode);
        for (String version : versions) {
            writer.string(9, version);
        }
        return writer
                .string(10, app == null ? null : app.toString())
                .string(11, device == null ? null : device.toString())
                .string(12, network == null ? null : network.toString())
                .string(13, deviceId == null ? null : deviceId.toString())
                .bytes(14, baseVersionNumber == null ? null : baseVersionNumber.encode())
                .string(15, appKey)
                .string(16, userId)
                .string(17, channel)
                .string(18, timestamp)
                .toByteArray();
    }

    /**
     * Filled field by field, then build() hands the finished request out.
     */
    public static final class Builder extends UpdateRequest {

        public Builder withVersions(List<String> versions) {
            this.versions = new ArrayList<>(versions);
            return this;
        }

        public UpdateRequest build() {
            return this;
        }
    }
}
