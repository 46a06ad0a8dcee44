/*
 * Saves a downloaded video into the device's gallery through MediaStore: the file at inputPath is
 * copied into a new video entry named displayName (the file's own name when that is empty), with
 * progress from 0 to 1 reported as the bytes go, and the new entry's Uri is returned. A missing
 * file, or an entry MediaStore refuses, throws.
 */
package media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import app.bidding.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaSaver {

    private MediaSaver() {
    }

    public static Uri saveMedia(Context context, String inputPath, String displayName, boolean merge, ProgressCallback progress) throws IOException {
        File input = new File(inputPath);
        if (!input.isFile()) {
            throw new FileNotFoundException("文件不存在: " + inputPath);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName.isEmpty() ? input.getName() : displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore 拒绝写入");
        }
        long total = Math.max(1L, input.length());
        long copied = 0;
        try (InputStream in = new FileInputStream(input); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
                copied += read;
                progress.invoke((double) copied / total);
            }
        }
        return uri;
    }
}
