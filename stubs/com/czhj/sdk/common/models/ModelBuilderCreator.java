/*
 * Stand-in for the Sigmob common library's model factory: builders of the app, device, network
 * and device id models, filled from the device context where they need one.
 */
package com.czhj.sdk.common.models;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.czhj.sdk.common.mta.DeviceContext;

/**
 * Hands out model builders; createApp and createDevice ignore their argument, createNetwork reads
 * the active connection's kind and createDeviceId copies the context's identifiers.
 */
public final class ModelBuilderCreator {

    private ModelBuilderCreator() {
    }

    public static App.Builder createApp() {
        return new App.Builder();
    }

    public static Device.Builder createDevice(DeviceContext deviceContext) {
        return new Device.Builder();
    }

    public static Network.Builder createNetwork(DeviceContext deviceContext) {
        Network.Builder builder = new Network.Builder();
        Context context = deviceContext.getContext();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            builder.connectionType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        }
        return builder;
    }

    public static DeviceId.Builder createDeviceId(DeviceContext deviceContext) {
        DeviceId.Builder builder = new DeviceId.Builder();
        builder.androidId = deviceContext.getAndroidId();
        builder.oaid = deviceContext.getOaid();
        return builder;
    }
}
