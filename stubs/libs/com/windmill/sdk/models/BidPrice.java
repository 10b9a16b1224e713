// Stand-in for the WindMill (ToBid) ad mediation SDK: a bid price reported by a custom adapter.
package com.windmill.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }
}
