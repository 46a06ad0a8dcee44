/*
 * A plugin the host has loaded: its id ("core" for the core, the decimal network id for an
 * adapter plugin), name and version, and init, which the host calls once after loading it.
 */
package com.velrilio.sdk.host;

public interface IPlugin {

    String getId();

    String getName();

    String getVersion();

    void init();
}
