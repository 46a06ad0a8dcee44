/*
 * An adapter plugin, which brings the code of one ad network.
 */
package com.velrilio.sdk.host;

public interface IAdapter extends IPlugin {
}
