/*
 * Describes one stored plugin file, here the core: its package, name, version and version code,
 * size, SHA-256 hash, the host API version it was built for and its type (0 APK, 1 JAR). The same
 * record arrives in an update response and is kept beside the file, in the wire format of encode
 * and decode.
 */
package com.velrilio.sdk.release;

import java.io.IOException;

public class PluginInfo {

    public static final int TYPE_APK = 0;
    public static final int TYPE_JAR = 1;

    public String packageName;
    public String name;
    public String version;
    public int versionCode;
    public long size;
    public String hash;
    public String apiVersion;
    public int type;

    public byte[] encode() {
        return new WireCodec.Writer()
                .string(1, version)
                .int64(2, versionCode)
                .int64(3, size)
                .string(4, hash)
                .string(5, apiVersion)
                .int64(6, type)
                .string(7, packageName)
                .string(8, name)
                .toByteArray();
    }

    public static PluginInfo decode(byte[] data) throws IOException {
        PluginInfo info = new PluginInfo();
        WireCodec.Reader reader = new WireCodec.Reader(data);
        for (int field = reader.next(); field != 0; field = reader.next()) {
            switch (field) {
                case 1:
                    info.version = reader.string();
                    break;
                case 2:
                    info.versionCode = (int) reader.varint();
                    break;
                case 3:
                    info.size = reader.varint();
                    break;
                case 4:
                    info.hash = reader.string();
                    break;
                case 5:
                    info.apiVersion = reader.string();
                    break;
                case 6:
                    info.type = (int) reader.varint();
                    break;
                case 7:
                    info.packageName = reader.string();
                    break;
                case 8:
                    info.name = reader.string();
                    break;
                default:
                    reader.skip();
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "PluginInfo{" + packageName + "; " + name + "; " + version + " (" + versionCode + "); type " + type + "}";
    }
}
