/*
 * Stand-in for the key mapper's link to Google Play Billing (the store's billing service, which
 * is not rebuilt). No store answers here: no product details are loaded, the account holds no
 * purchases, and every purchase attempt fails as "billing unavailable".
 */
package com.eg.fuzedmod.utils;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingManager {

    /** The store's answer when billing is not available on the device. */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface BillingListener {
        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFailed(int response);

        void onPurchaseCanceled();
    }

    /** Hears what the store says of the account's earlier purchases once billing is set up. */
    public interface BillingUpdateListener {
        void onPurchasesRestored(List<Purchase> purchases);

        void onNoPurchases();
    }

    private static final BillingManager INSTANCE = new BillingManager();

    private final List<BillingListener> purchaseListeners = new ArrayList<>();
    private final List<BillingUpdateListener> updateListeners = new ArrayList<>();

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** Null: the store's product details were never loaded. */
    public List<SkuDetails> getSkuDetailsList() {
        return null;
    }

    /** The account's purchases: none. */
    public List<Purchase> getPurchases() {
        return Collections.emptyList();
    }

    public void purchaseInApp(Activity activity, String sku, String oldSku) {
        notifyUnavailable();
    }

    public void purchaseSubscription(Activity activity, String sku, String oldSku) {
        notifyUnavailable();
    }

    public void addPurchaseListener(BillingListener listener) {
        if (listener != null && !purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener);
        }
    }

    public void removePurchaseListener(BillingListener listener) {
        purchaseListeners.remove(listener);
    }

    private void notifyUnavailable() {
        for (BillingListener listener : new ArrayList<>(purchaseListeners)) {
            listener.onPurchaseFailed(BILLING_UNAVAILABLE);
        }
    }

    /** No store connection is ever made, so billing never becomes ready. */
    public void init(Activity activity, BillingListener listener) {
        addPurchaseListener(listener);
    }

    public boolean isReady() {
        return false;
    }

    public void release() {
    }

    public void addUpdateListener(BillingUpdateListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void removeUpdateListener(BillingUpdateListener listener) {
        updateListeners.remove(listener);
    }
}
