/*
 * The outcome of a bidding round that the SDK hands each adapter so it can send the network its
 * win or loss notice: the prices, why it lost, and what is known of the winner.
 */
package com.velrilio.sdk.models;

public class WMBidResult {

    public enum LoseReason {
        BID_FAIL, CACHE_EXPIRED, FILTER_PRODUCT, LOW_FLOOR_PRICE, NO_FILL, OTHER, TIMEOUT
    }

    /**
     * Whether the winning ad was shown or clicked: 1 yes, 2 no.
     */
    public enum Status {
        YES(1), NO(2);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public boolean isWin;
    public String winEcpm;
    public String lossEcpm;
    public LoseReason loseReason;
    /** The winner's network id. */
    public int adn;
    /** The network id of the bid that set the result, or 0 when unknown. */
    public int bidType;
    public String adTitle;
    public String adUserName;
    public Status isShow;
    public Status isClick;

    /**
     * The winner as a network's notice wants it: 1 when the network itself (selfAdn) won,
     * 2 when another network won, 3 when the winner is unknown.
     */
    public static int getBidType(int selfAdn, int bidType) {
        if (bidType <= 0) {
            return 3;
        }
        return bidType == selfAdn ? 1 : 2;
    }
}
