package com.qualatia.grandfightgangsters;

import android.app.Activity;

import com.doodlemobile.gamecenter.billing.Goods;

/**
 * A coin or gem pack of the store: its SKU, how many it adds and whether it is consumable. The
 * activity fills in onPurchaseSuccess for each pack.
 */
public abstract class HintGood extends Goods {

    protected Activity mActivity;
    protected int mCount;

    public HintGood(Activity activity, String sku, int count, boolean consumable) {
        super(sku, consumable);
        mActivity = activity;
        mCount = count;
    }
}
