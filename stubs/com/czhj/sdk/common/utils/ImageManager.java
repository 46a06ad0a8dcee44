/*
 * Stand-in for the Sigmob common library's image loader: with(context).load(url) shows the
 * placeholder in the view at once, fetches the image off the main thread and shows it, or the
 * error image when it can't be fetched or decoded. Also its bitmap listener type.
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
                        view.setImageBitmap(fetched);
                    } else if (error != 0) {
                        view.setImageResource(error);
                    }
                });
            });
        }
    }
}
