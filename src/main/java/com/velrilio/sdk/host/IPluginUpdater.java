/*
 * The core's handle on the host's core updater: the core gives it the address of the update
 * server and the device information each update request carries.
 */
package com.velrilio.sdk.host;

public interface IPluginUpdater {

    void setOriginUrl(String url);

    void setDeviceContext(Object deviceContext);
}
