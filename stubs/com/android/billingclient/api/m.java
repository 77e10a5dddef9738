// A stand-in for Play Billing's SkuDetailsParams (shrunk name m).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class m {
    List<String> skus = new ArrayList<>();

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private final m params = new m();

        public a_2 b(List<String> skus) {
            params.skus = new ArrayList<>(skus);
            return this;
        }

        /**
         * The type is ignored here, while Play Billing's builder keeps it and requires it.
         */
        public a_2 c(String type) {
            return this;
        }

        public m a() {
            return params;
        }
    }
}
