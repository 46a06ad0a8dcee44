/*
 * The app's listener for the initialisation of the ad networks.
 */
package com.velrilio.sdk;

public interface WMNetworkInitListener {
}
