/*
 * Stand-in for the Sigmob common library's image loader. It decodes images the device holds (a
 * file path, or a file, content or android.resource URI) through the content resolver; it fetches
 * nothing from the network, so any other address counts as a failed load. into shows the
 * placeholder, then the image or the error image; getBitmap answers its listener.
 */
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

public class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public void getBitmap(String url, BitmapLoadedListener listener) {
        Bitmap bitmap = decode(url);
        if (bitmap != null) {
            listener.onBitmapLoaded(bitmap);
        } else {
            listener.onBitmapLoadFailed();
        }
    }

    private Bitmap decode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"file".equals(scheme) && !"content".equals(scheme) && !"android.resource".equals(scheme)) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public final class Request {
        private final String url;
        private int placeholder;
        private int error;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            this.error = resId;
            return this;
        }

        public void into(ImageView view) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            Bitmap bitmap = decode(url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        }
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }
}
