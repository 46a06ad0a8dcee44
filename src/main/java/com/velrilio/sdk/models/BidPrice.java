/*
 * A bid price that an adapter reports for client bidding, as the network gave it (in cents).
 */
package com.velrilio.sdk.models;

public class BidPrice {

    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BidPrice{price='" + price + "'}";
    }
}
