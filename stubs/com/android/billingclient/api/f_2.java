// A stand-in for Play Billing's BillingFlowParams (shrunk name f_2).
package com.android.billingclient.api;

public class f_2 {
    l skuDetails;

    public static a_2 e() {
        return new a_2();
    }

    public static class a_2 {
        private final f_2 params = new f_2();

        public a_2 b(l skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * This builds even without skuDetails, unlike Play Billing's builder, which throws.
         */
        public f_2 a() {
            return params;
        }
    }
}
