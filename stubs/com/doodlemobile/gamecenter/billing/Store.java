/*
 * Stand-in for the publisher's billing library (not rebuilt here). The billing handler's message
 * code is the index of the good to buy. A paid consumable good goes through the platform's
 * consume listener before its onPurchaseSuccess; any other paid good goes there at once.
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {

    private static final String TAG = "DoodleStore";
    private Goods[] mGoods;
    private IabHelper mHelper;

    private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase) {
            goodOf(purchase).onPurchaseSuccess(purchase);
        }
    };

    private final IabHelper.OnPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(Purchase purchase) {
            Goods goods = goodOf(purchase);
            if (goods.isConsumable()) {
                Platform.getInAppBillingStartConsumeListener().onInAppBillingStartConsume(mHelper, purchase, mConsumeFinishedListener);
            } else {
                goods.onPurchaseSuccess(purchase);
            }
        }
    };

    public Store(String publicKey, Goods[] goods) {
        mGoods = goods;
    }

    public Handler getBillingHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (mHelper == null) {
                    Log.e(TAG, "billing is not set up");
                    return;
                }
                mHelper.launchPurchaseFlow(mGoods[msg.what].getSku(), mPurchaseFinishedListener);
            }
        };
    }

    public void onCreate(Activity activity) {
        mHelper = new IabHelper();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    private Goods goodOf(Purchase purchase) {
        for (Goods goods : mGoods) {
            if (goods.getSku().equals(purchase.getSku())) {
                return goods;
            }
        }
        throw new IllegalArgumentException("no good " + purchase.getSku());
    }
}
