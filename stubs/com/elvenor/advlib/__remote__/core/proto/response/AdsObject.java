package com.elvenor.advlib.__remote__.core.proto.response;

/**
 * Stand-in for the CPC ad library's remote ad object: one ADX ad with the bid price it carries and
 * whether the SDK ads bidding against it are filtered out.
 */
public class AdsObject {

    private int price;
    private boolean filterSDK;

    public AdsObject(int price, boolean filterSDK) {
        this.price = price;
        this.filterSDK = filterSDK;
    }

    public int getPrice() {
        return price;
    }

    public boolean isFilterSDK() {
        return filterSDK;
    }
}
