/*
 * Stand-in for the BeiZi SDK's location model (com.beizi.ad.model): the position a host hands the
 * SDK through its custom controller, longitude and latitude as text, the datum and the fix time.
 */
package com.beizi.ad.model;

public class BeiZiLocation {
    public final String longitude;
    public final String latitude;
    public final String type;
    public final long time;

    public BeiZiLocation(String longitude, String latitude, String type, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.time = time;
    }
}
