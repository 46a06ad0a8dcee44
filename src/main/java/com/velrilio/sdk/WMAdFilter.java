/*
 * A filter the app sets on one ad object to leave some ad sources out of its loads.
 */
package com.velrilio.sdk;

public class WMAdFilter {
}
