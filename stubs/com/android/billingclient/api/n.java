// A stand-in for Play Billing's SkuDetailsResponseListener (shrunk name n).
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void a(g_2 billingResult, List<l> skuDetails);
}
