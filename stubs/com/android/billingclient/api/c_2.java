// A stand-in for Play Billing's BillingClient (shrunk name c_2): the store answers; nothing is paid unless a test's own call says so.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    /** Products on offer; empty unless a test adds some. */
    public static final List<l> offeredForTest = new ArrayList<>();
    /** Purchases the account already owns; empty unless a test adds some. */
    public static final List<j> ownedForTest = new ArrayList<>();
    /** Whether the flow's payment goes through; false (unpaid) unless a test sets it. */
    public static boolean payForTest;
    private static int orders;

    private final k listener;

    private c_2(k listener) {
        this.listener = listener;
    }

    public static a_2 e(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private k listener;

        public a_2 c(k listener) {
            this.listener = listener;
            return this;
        }

        public a_2 b() {
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void a(com.android.billingclient.api.a_2 params, b_2 responseListener) {
        // Acknowledgement always answers OK here, whatever the purchase, without contacting Play.
        post(() -> responseListener.a(new g_2(0)));
    }

    public void b(h params, i responseListener) {
        post(() -> responseListener.a(new g_2(0), params.purchaseToken));
    }

    /**
     * Ending the connection does nothing in this stub.
     */
    public void c() {
    }

    /**
     * The flow ends as cancelled by the user (1), or unavailable (4) without product details;
     * when a test lets it pay, it answers a new purchase of the launched product.
     */
    public g_2 d(Activity activity, f_2 params) {
        // No purchase screen is shown; the outcome arrives on the next main-looper turn.
        g_2 result = new g_2(params == null || params.skuDetails == null ? 4 : 0);
        boolean paid = payForTest && result.a() == 0;
        g_2 outcome = new g_2(paid ? 0 : result.a() == 0 ? 1 : 4);
        List<j> bought = paid ? Collections.singletonList(new j("GPA.stand-in." + ++orders, 1, "stand-in-token-" + orders, params.skuDetails.f(), false)) : null;
        post(() -> listener.onPurchasesUpdated(outcome, bought));
        return result;
    }

    public j.a_2 f(String skuType) {
        return new j.a_2(new ArrayList<>(ownedForTest));
    }

    public void g(m params, n responseListener) {
        List<l> found = new ArrayList<>();
        for (l details : offeredForTest) {
            if (params.skus.contains(details.f())) {
                found.add(details);
            }
        }
        post(() -> responseListener.a(new g_2(0), found));
    }

    public void h(e_2 stateListener) {
        // Setup always succeeds here on the next main-looper turn, without contacting Play.
        post(() -> stateListener.a(new g_2(0)));
    }
}
