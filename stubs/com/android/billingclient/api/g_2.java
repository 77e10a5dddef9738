// A stand-in for Play Billing's BillingResult (shrunk name g_2): 0 OK, 1 USER_CANCELED, 4 ITEM_UNAVAILABLE, 7 ITEM_ALREADY_OWNED.
package com.android.billingclient.api;

public class g_2 {
    private final int responseCode;

    public g_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
