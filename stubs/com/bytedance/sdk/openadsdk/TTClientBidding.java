/*
 * Stand-in for the Pangle ad SDK's client-bidding interface of an ad: the app tells the ad the
 * auction's outcome (win, loss with the winner's price, reason and network) and its price.
 */
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    void win(Double auctionPrice);

    void loss(Double winnerPrice, String lossReason, String winnerBidder);

    void setPrice(Double price);
}
