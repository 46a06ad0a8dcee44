/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: the callback that
 * KsAdSDK.start() answers when the SDK has started or could not start.
 */
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
