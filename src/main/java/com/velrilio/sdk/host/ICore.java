/*
 * The core plugin: once loaded it hands out the SDK object that answers the host's init.
 */
package com.velrilio.sdk.host;

import com.velrilio.sdk.core.api.IWindMillSDK;

public interface ICore extends IPlugin {

    IWindMillSDK getWMSdk();
}
