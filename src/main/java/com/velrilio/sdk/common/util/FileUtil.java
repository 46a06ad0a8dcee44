/*
 * Writes a file in one call and says what went wrong instead of throwing.
 */
package com.velrilio.sdk.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Writes data to path, creating missing parent directories; returns null on success, else the
     * error text.
     */
    public static String writeFileWithError(String path, byte[] data, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return "cannot create directory " + parent;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return null;
        } catch (IOException e) {
            return "write " + path + " error: " + e.getMessage();
        }
    }
}
