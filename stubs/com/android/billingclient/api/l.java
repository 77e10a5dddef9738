// A stand-in for Play Billing's SkuDetails (shrunk name l); only a test builds one.
package com.android.billingclient.api;

public class l {
    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * Takes plain fields here, whereas Play Billing's SkuDetails is parsed from a JSON string.
     */
    public l(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String a() {
        return "";
    }

    public String c() {
        return price;
    }

    public long d() {
        return priceAmountMicros;
    }

    public String e() {
        return priceCurrencyCode;
    }

    public String f() {
        return sku;
    }
}
