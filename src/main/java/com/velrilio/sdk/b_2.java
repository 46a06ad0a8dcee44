/*
 * Builds the log line of a bidding result that carries both prices.
 */
package com.velrilio.sdk;

public final class b_2 {

    private b_2() {
    }

    public static String a(long winEcpm, long lossEcpm) {
        return "notifyBiddingResult: winEcpm=" + winEcpm + ", lossEcpm=" + lossEcpm;
    }
}
