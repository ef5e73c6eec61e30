/*
 * Stands in for Purchase of Google Play Billing (served only by Google's own repository, not here):
 * one purchase the store reports, with its product id and whether it renews by itself.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final boolean autoRenewing;

    public Purchase(String sku, boolean autoRenewing) {
        this.sku = sku;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
