/*
 * Base for a store good whose constructor passes only the SKU and the consumable flag up to Goods;
 * each concrete subclass must supply onPurchaseSuccess.
 */
package com.qualatia.grandfightgangsters;

import android.app.Activity;

import com.doodlemobile.gamecenter.billing.Goods;

/**
 * A coin or gem pack of the store: its SKU and whether it is consumable. The activity fills in
 * onPurchaseSuccess for each pack; Unity adds the coins or gems when it hears of the purchase.
 */
public abstract class HintGood extends Goods {

    public HintGood(Activity activity, String sku, int count, boolean consumable) {
        super(sku, consumable);
    }
}
