/*
 * Stand-in for the Sigmob common library's image loader: with(context).load(url) shows the
 * placeholder in the view at once, fetches the image off the main thread and shows it, or the
 * error image when it can't be fetched or decoded; getBitmap fetches one the same way and answers its
 * bitmap listener on the main thread.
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
import java.util.function.Consumer;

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

    public void getBitmap(String url, BitmapLoadedListener listener) {
        fetch(url, bitmap -> {
            if (bitmap != null) {
                listener.onBitmapLoaded(bitmap);
            } else {
                listener.onBitmapLoadFailed();
            }
        });
    }

    /** Fetches and decodes the image off the main thread, then hands it (or null) to done on it. */
    static void fetch(String url, Consumer<Bitmap> done) {
        Handler main = new Handler(Looper.getMainLooper());
        FETCHER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap fetched = bitmap;
            main.post(() -> done.accept(fetched));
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
            fetch(url, fetched -> {
                if (fetched != null) {
                    view.setImageBitmap(fetched);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        }
    }
}
