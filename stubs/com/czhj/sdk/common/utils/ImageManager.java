/*
 * Stand-in for the Sigmob common library's image loader: with(context).load(url) shows the
 * placeholder in the view at once, fetches the image off the main thread and shows it, or the
 * error image when it can't be fetched or decoded; getBitmap hands a fetched image, or the failure,
 * to a bitmap listener.
 */
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor();

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    private ImageManager() {
    }

    public static ImageManager with(Context context) {
        return new ImageManager();
    }

    public Request load(String url) {
        return new Request(url);
    }

    /** Fetches the image off the main thread and hands it, or the failure, to the listener on the main thread. */
    public void getBitmap(String url, BitmapLoadedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        FETCHER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap fetched = bitmap;
            main.post(() -> {
                if (fetched != null) {
                    listener.onBitmapLoaded(fetched);
                } else {
                    listener.onBitmapLoadFailed();
                }
            });
        });
    }

    public static final class Request {
        private final String url;
        private int placeholder;
        private int error;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resource) {
            placeholder = resource;
            return this;
        }

        public Request error(int resource) {
            error = resource;
            return this;
        }

        public void into(ImageView view) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            new ImageManager().getBitmap(url, new BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapLoadFailed() {
                    if (error != 0) {
                        view.setImageResource(error);
                    }
                }
            });
        }
    }
}
