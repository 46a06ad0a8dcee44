/*
 * Base of a network's proxy, which initialises the network's SDK for the core and answers its
 * version questions. The core hands it its listener (setListener) and then calls initializeADN
 * with the network's settings; the proxy reports the start of the network's setup with the
 * network's config builder (callInitBefore), and then success or failure.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;

import java.util.Arrays;
import java.util.Map;

public abstract class WMCustomAdapterProxy {

    private IWMCustomAdapterListener adapterListener;

    public void setListener(IWMCustomAdapterListener listener) {
        this.adapterListener = listener;
    }

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract int getAdapterSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public String getChannelAppId() {
        return null;
    }

    public void callInitBefore(Object configBuilder) {
        callCore("callInitBefore", configBuilder);
    }

    public void callInitSuccess() {
        callCore("callInitSuccess");
    }

    public void callInitFail(int code, String message) {
        callCore("callInitFail", code, message);
    }

    public static String a(Object value) {
        return "initializeADN: " + value;
    }

    private void callCore(String event, Object... args) {
        LogFactory.getLogger().d("WMCustomAdapter", () -> getClass().getName() + " " + event + " " + Arrays.toString(args));
        if (adapterListener != null) {
            adapterListener.onAdapterEvent(this, event, args);
        }
    }
}
