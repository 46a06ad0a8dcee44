/*
 * The app's settings for initialising ad networks when the SDK starts.
 */
package com.velrilio.sdk;

public class WMNetworkConfig {
}
