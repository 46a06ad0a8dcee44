/*
 * Stand-in for the SDK's core plugin, which the real SDK downloads at run time and which is not in
 * the program. The host loads it as it loads the real core: a stored JAR plugin of package
 * com.velrilio.sdk.core whose entry class is this one. It answers the host's init with itself as
 * the SDK object; driving the ad adapters, the real core's work, is what the README's ad example
 * does in its place.
 */
package com.velrilio.sdk.core;

import com.velrilio.sdk.core.api.IWindMillSDK;
import com.velrilio.sdk.host.ICore;

public class PluginEntry implements ICore, IWindMillSDK {

    public static final String VERSION = "1.1.3.1";

    private boolean started;

    @Override
    public String getId() {
        return "core";
    }

    @Override
    public String getName() {
        return "core";
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void init() {
        started = true;
    }

    /**
     * The SDK object, once init has run.
     */
    @Override
    public IWindMillSDK getWMSdk() {
        return started ? this : null;
    }
}
