/*
 * The app's listener for the progress of each ad source while an ad object loads.
 */
package com.velrilio.sdk;

public interface WMAdSourceStatusListener {
}
