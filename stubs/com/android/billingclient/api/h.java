// A stand-in for Play Billing's ConsumeParams (shrunk name h).
package com.android.billingclient.api;

public class h {
    String purchaseToken;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private final h params = new h();

        public a_2 b(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * This builds even without a token, unlike Play Billing's builder, which throws.
         */
        public h a() {
            return params;
        }
    }
}
