/*
 * Stand-in for the publisher's billing library (not rebuilt here): a paid purchase of one SKU.
 */
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

    private String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "Purchase(" + mSku + ")";
    }
}
