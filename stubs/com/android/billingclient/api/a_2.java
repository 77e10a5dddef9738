// A stand-in for Play Billing's AcknowledgePurchaseParams (shrunk name a_2).
package com.android.billingclient.api;

public class a_2 {
    public static a_3 b() {
        return new a_3();
    }

    public static class a_3 {
        private final a_2 params = new a_2();

        /**
         * The token is ignored here, while Play Billing's builder stores it.
         */
        public a_3 b(String purchaseToken) {
            return this;
        }

        public a_2 a() {
            return params;
        }
    }
}
