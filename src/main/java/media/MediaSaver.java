/*
 * Saves a downloaded video, or an image, into the device's gallery through MediaStore. A plain file
 * is copied into a new entry named displayName (the file's own name when that is empty): a video,
 * known by its VideoFormat extension, into the video collection with that format's MIME type; an
 * image into the image collection. With merge, inputPath is a downloaded DASH package (its MPD file
 * or the folder holding it): DashPackage reads its video and audio tracks and MatroskaWriter muxes
 * them into one MKV entry. Progress from 0 to 1 goes to the callback in whole percents, and the new
 * entry's Uri is returned. A missing or unreadable input, or an entry MediaStore refuses, throws.
 */
package media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import app.bidding.ProgressCallback;
import app.bidding.VideoFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Locale;

public final class MediaSaver {

    private MediaSaver() {
    }

    public static Uri saveMedia(Context context, String inputPath, String displayName, boolean merge, ProgressCallback progress) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File input = new File(inputPath);
        if (merge) {
            DashPackage dash = DashPackage.read(input);
            String name = displayName.isEmpty() ? dash.manifest.getPackageRoot().getName() + "." + VideoFormat.MKV.getExtension() : displayName;
            Uri uri = insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, name, VideoFormat.MKV.getMimeType());
            try (OutputStream out = resolver.openOutputStream(uri)) {
                MatroskaWriter.write(out, dash.tracks, dash.samples, new Progress(progress, dash.manifest.getTotalBytes()));
            }
            return uri;
        }
        try (InputStream in = new FileInputStream(input)) {
            String name = displayName.isEmpty() ? input.getName() : displayName;
            String extension = input.getName().substring(input.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String mimeType = VideoFormat.MP4.getMimeType();
            for (VideoFormat format : VideoFormat.values()) {
                if (format.getExtension().equals(extension)) {
                    mimeType = format.getMimeType();
                }
            }
            String guessed = URLConnection.guessContentTypeFromName(input.getName());
            if (guessed != null && guessed.startsWith("image/")) {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mimeType = guessed;
            }
            Uri uri = insert(resolver, collection, name, mimeType);
            Progress copied = new Progress(progress, input.length());
            try (OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    copied.add(read);
                }
            }
            copied.finish();
            return uri;
        }
    }

    private static Uri insert(ContentResolver resolver, Uri collection, String name, String mimeType) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("MediaStore 拒绝写入");
        }
        return uri;
    }

    /** Counts bytes done out of total and reports each whole percent once, ending with 1. */
    static final class Progress {
        private final ProgressCallback callback;
        private final long total;
        private long done;
        private int percent = -1;

        Progress(ProgressCallback callback, long total) {
            this.callback = callback;
            this.total = Math.max(1L, total);
        }

        void add(long bytes) {
            done += bytes;
            int now = (int) Math.min(100L, done * 100L / total);
            if (now > percent) {
                percent = now;
                callback.invoke(now / 100.0);
            }
        }

        void finish() {
            if (percent < 100) {
                add(total);
            }
        }
    }
}
