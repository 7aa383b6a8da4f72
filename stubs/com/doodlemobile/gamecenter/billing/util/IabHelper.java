/*
 * Stand-in for the publisher's billing helper and the store app behind it (neither is rebuilt
 * here). The store app answers unpaid: each purchase fails and is logged. Only a test's own call
 * to setStoreAnswersPaid makes it pay.
 */
package com.doodlemobile.gamecenter.billing.util;

import android.content.Intent;
import android.util.Log;

public class IabHelper {

    private static final String TAG = "IabHelper";
    private static boolean sStoreAnswersPaid;

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    /** For tests only: the store app answers every later purchase as paid, or unpaid. */
    public static void setStoreAnswersPaid(boolean paid) {
        sStoreAnswersPaid = paid;
    }

    public void launchPurchaseFlow(String sku, OnPurchaseFinishedListener listener) {
        if (!sStoreAnswersPaid) {
            Log.e(TAG, "purchase of " + sku + " failed: not paid");
            return;
        }
        Log.i(TAG, "purchase of " + sku + " paid");
        listener.onPurchaseFinished(new Purchase(sku));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        Log.i(TAG, purchase + " consumed");
        listener.onConsumeFinished(purchase);
    }

    /** The store app here starts no activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        Log.i(TAG, "disposed of");
    }
}
