/*
 * The core's ear on the adapters it drives. Each call... method of an adapter or network proxy is
 * reported here as the method's name with its arguments, for example "callLoadFail" with the
 * WMAdapterError, or "callLoadSuccess" with the list of native ads.
 */
package com.velrilio.sdk.core.api;

public interface IWMCustomAdapterListener {

    void onAdapterEvent(Object adapter, String event, Object... args);
}
