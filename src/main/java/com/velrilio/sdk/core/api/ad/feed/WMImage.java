/*
 * One image of a native ad as a network gives it: its address and size.
 */
package com.velrilio.sdk.core.api.ad.feed;

public interface WMImage {

    boolean isValid();

    String getImageUrl();

    int getWidth();

    int getHeight();
}
