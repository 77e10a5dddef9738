// A stand-in for Play Billing's Purchase (shrunk name j); a test builds one, or the stand-in flow when a test lets it pay.
package com.android.billingclient.api;

import java.util.List;

public class j {
    private final String orderId;
    private final int purchaseState;
    private final String purchaseToken;
    private final String sku;
    private final boolean acknowledged;

    /**
     * Built from plain fields here, whereas Play Billing's Purchase is parsed from the order JSON
     * and its signature.
     */
    public j(String orderId, int purchaseState, String purchaseToken, String sku, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return orderId;
    }

    public int b() {
        return purchaseState;
    }

    public String c() {
        return purchaseToken;
    }

    public String d() {
        return sku;
    }

    public boolean e() {
        return acknowledged;
    }

    /** Purchase.PurchasesResult. */
    public static class a_2 {
        private final List<j> purchases;

        public a_2(List<j> purchases) {
            this.purchases = purchases;
        }

        public List<j> a() {
            return purchases;
        }
    }
}
