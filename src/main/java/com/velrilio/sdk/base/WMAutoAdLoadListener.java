/*
 * The app's listener for ads that the SDK loads again on its own after a show.
 */
package com.velrilio.sdk.base;

public interface WMAutoAdLoadListener {
}
