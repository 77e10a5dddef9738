// A stand-in for Play Billing's BillingClientStateListener (shrunk name e_2); only onBillingSetupFinished is called.
package com.android.billingclient.api;

public interface e_2 {
    void a(g_2 billingResult);
}
