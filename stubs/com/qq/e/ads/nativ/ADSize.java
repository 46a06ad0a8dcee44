/*
 * Stand-in for the GDT (com.qq.e) SDK's express ad size in dp; -1 is the full width and -2 the
 * height the ad needs.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
