// A stand-in for Play Billing's PurchasesUpdatedListener (shrunk name k; its method keeps its real name).
package com.android.billingclient.api;

import java.util.List;

public interface k {
    void onPurchasesUpdated(g_2 billingResult, List<j> purchases);
}
