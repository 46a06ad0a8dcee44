/*
 * Builds a one-entry JAR in memory, describes it with a PluginInfo whose size and SHA-256 hash
 * come from those bytes, and writes the file and its encoded info into CoreVersionStore's core and
 * info directories before making that version current. store() runs these steps in order: info()
 * needs the finished bytes, and applyCore runs only after both files exist.
 */
package com.velrilio.sdk;

import android.content.Context;

import com.velrilio.sdk.common.util.FileUtil;
import com.velrilio.sdk.host.internal.CoreVersionStore;
import com.velrilio.sdk.host.internal.PluginStorage;
import com.velrilio.sdk.release.DatabaseFunction;
import com.velrilio.sdk.release.PluginInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds the stand-in core's plugin file and stores it where the host looks, as an update would. */
public final class StandInCore {

    public static byte[] jar() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("com/velrilio/sdk/core/PluginEntry.txt"));
            zip.write("stand-in core".getBytes());
        }
        // The bytes are read only after the try block, because closing the ZipOutputStream writes
        // the zip's central directory.
        return bytes.toByteArray();
    }

    public static PluginInfo info(String version, int versionCode, byte[] file) throws Exception {
        PluginInfo info = new PluginInfo();
        info.packageName = "com.velrilio.sdk.core";
        info.name = "core";
        info.version = version;
        info.versionCode = versionCode;
        info.type = PluginInfo.TYPE_JAR;
        info.apiVersion = "1.1.3";
        info.size = file.length;
        // Signum 1 reads the digest as unsigned, and %064x pads to 64 lowercase hex digits, so a
        // digest starting with zero bytes still gives 64 characters.
        info.hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(file)));
        return info;
    }

    /** Stores a core of this version and makes it the current one. */
    public static PluginInfo store(Context context, String version, int versionCode) throws Exception {
        // Both singletons get the context here, before CoreVersionStore's directories are used
        // below.
        DatabaseFunction.getInstance().isReady(context);
        PluginStorage.getInstance().init(context);
        CoreVersionStore store = CoreVersionStore.InstanceHolder.INSTANCE;
        byte[] jar = jar();
        PluginInfo info = info(version, versionCode, jar);
        // The plugin file and its info file share the name from fileNameOf(info) and differ only
        // in directory.
        FileUtil.writeFileWithError(new File(store.getCoreDir(), store.fileNameOf(info)).getPath(), jar, false);
        FileUtil.writeFileWithError(new File(store.getInfoDir(), store.fileNameOf(info)).getPath(), info.encode(), false);
        store.applyCore(info);
        return info;
    }
}
