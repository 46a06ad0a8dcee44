/*
 * Stand-in for the Sigmob common library's image loader. with(context).load(url) then placeholder,
 * error and into(imageView) shows the placeholder at once and the image when it has loaded, or the
 * error image; getBitmap hands the loaded bitmap, or the failure, to a listener. Images are read
 * from the URL (any scheme the URL class or the content resolver opens) on a worker thread and
 * delivered on the main looper.
 */
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageManager {
    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    private final Context context;
    private String url;
    private int placeholder;
    private int error;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public ImageManager load(String url) {
        this.url = url;
        return this;
    }

    public ImageManager placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageManager error(int resId) {
        this.error = resId;
        return this;
    }

    public void into(ImageView imageView) {
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        getBitmap(url, new BitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapLoadFailed() {
                if (error != 0) {
                    imageView.setImageResource(error);
                }
            }
        });
    }

    public void getBitmap(String imageUrl, BitmapLoadedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(imageUrl)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // A URL that cannot be read ends as a failed load.
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    listener.onBitmapLoaded(loaded);
                } else {
                    listener.onBitmapLoadFailed();
                }
            });
        }, "ImageManager");
        worker.setDaemon(true);
        worker.start();
    }

    private InputStream open(String imageUrl) throws Exception {
        String scheme = Uri.parse(imageUrl).getScheme();
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            return context.getContentResolver().openInputStream(Uri.parse(imageUrl));
        }
        return new URL(imageUrl).openStream();
    }
}
