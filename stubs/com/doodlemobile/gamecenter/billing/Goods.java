/*
 * Stand-in for the publisher's billing library (not rebuilt here): a good of the store, with its
 * SKU and whether it is consumable.
 */
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {

    private String mSku;
    private boolean mConsumable;

    public Goods(String sku, boolean consumable) {
        mSku = sku;
        mConsumable = consumable;
    }

    public String getSku() {
        return mSku;
    }

    public boolean isConsumable() {
        return mConsumable;
    }

    /** Called once the good is paid, and consumed where it is consumable. */
    public abstract void onPurchaseSuccess(Purchase purchase);
}
