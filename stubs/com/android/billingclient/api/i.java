// A stand-in for Play Billing's ConsumeResponseListener (shrunk name i).
package com.android.billingclient.api;

public interface i {
    void a(g_2 billingResult, String purchaseToken);
}
