/*
 * What the app may hand the host at init for the core to look up in Hub.
 */
package com.velrilio.sdk.host;

public interface IWindMillAdProvider {
}
