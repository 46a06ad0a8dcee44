/*
 * The SDK object that the core plugin hands out once the host has loaded it; the host passes it
 * to the caller of init without using it.
 */
package com.velrilio.sdk.core.api;

public interface IWindMillSDK {
}
